package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.StateEvent;

import dagger.Lazy;

/**
 * The search controller's secondary worker, on the core's side of the searchbox: once the
 * "searchboxroot" module is loaded, it hands each state event to the module's searchbox, after
 * the searchbox has taken the event's first half (handleStateChange) ahead of all workers.
 */
public class SearchBoxRootWorker extends ServiceWorker {
    private final Lazy<LegacySearchController> controller;

    public SearchBoxRootWorker(Lazy<LegacySearchController> controller) {
        super(SearchBoxView.WORKER_TYPE);
        this.controller = controller;
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        SearchBoxView searchBox = this.controller.get().searchBoxView;
        if (searchBox != null) {
            searchBox.onStateChanged(stateEvent);
        }
    }
}
