package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.CoreInitializer;
import com.google.android.apps.gsa.search.core.state.SearchState;

/**
 * Waits for the search core's startup steps and then lets the query state serve the query that it
 * held back until then.
 */
final class InitializationObserver implements CoreInitializer.Observer {
    final CoreInitializer initializer;
    private final SearchState searchState;

    InitializationObserver(CoreInitializer initializer, SearchState searchState) {
        this.initializer = initializer;
        this.searchState = searchState;
    }

    @Override
    public void onInitialized() {
        this.searchState.onCoreInitialized();
    }
}
