/*
 * Declares the entry point that injects dependencies into a SearchableItemsFragment.
 */
package com.google.android.apps.gsa.search.core.preferences;

public interface SearchableItemsInjector {
    void inject(SearchableItemsFragment searchableItemsFragment);
}
