package com.google.android.apps.gsa.search.core.google;

/**
 * Controls the web results of the search screen: whether the results page of the query being
 * typed may be loaded ahead of its commit. The screen turns preloading off while it shows
 * suggestions over the results.
 */
public class SearchResultsController {
    private volatile boolean preloadEnabled = true;

    public void setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }
}
