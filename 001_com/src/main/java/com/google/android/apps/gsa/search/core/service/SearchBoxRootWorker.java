package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * The search controller's secondary worker, on the core's side of the searchbox root: the
 * controller hands it each state event after the search plate's worker, and disposes of it with
 * the others. The searchbox itself (the "searchboxroot" module's SearchBoxView) gets its events
 * from the controller directly, so this worker adds no handling of its own to ServiceWorker's.
 */
public class SearchBoxRootWorker extends ServiceWorker {
    public SearchBoxRootWorker() {
        super(SearchBoxView.WORKER_TYPE);
    }
}
