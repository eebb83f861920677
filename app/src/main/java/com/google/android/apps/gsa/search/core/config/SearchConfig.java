package com.google.android.apps.gsa.search.core.config;

/**
 * The search settings of the signed-in account, as the search domain sync and the results
 * WebView read them: the same preferences as AccountConfig, which searchPreferences also names.
 */
public class SearchConfig extends AccountConfig {
    public final ConfigProvider searchPreferences;

    public SearchConfig(ConfigProvider configProvider) {
        super(configProvider);
        this.searchPreferences = configProvider;
    }
}
