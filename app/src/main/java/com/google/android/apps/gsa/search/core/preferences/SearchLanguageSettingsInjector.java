/*
 * Declares the entry point that injects dependencies into a SearchLanguageSettingsFragment.
 */
package com.google.android.apps.gsa.search.core.preferences;

public interface SearchLanguageSettingsInjector {
    void inject(SearchLanguageSettingsFragment searchLanguageSettingsFragment);
}
