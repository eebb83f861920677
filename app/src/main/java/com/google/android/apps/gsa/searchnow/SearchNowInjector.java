/*
 * Lets SearchNowActivity.onCreate obtain its component and inject its fields.
 */
package com.google.android.apps.gsa.searchnow;

public interface SearchNowInjector {
    void inject(SearchNowActivity instance);
}
