package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * On success, clears the waiting state only while its query is still the foreground. Failures are
 * handled by SearchDoneCallback.onFailure.
 */
class SearchGraphWorker$2 extends SearchDoneCallback {
    final SearchGraphWorker worker;
    final Query query;

    SearchGraphWorker$2(SearchGraphWorker worker, Query doneQuery, Query query) {
        super(worker, doneQuery);
        this.worker = worker;
        this.query = query;
    }

    @Override
    public void onSuccess(Object verification) {
        onSearchDone();
    }

    @Override
    public final void onSearchDone() {
        if (this.worker.graphState.matchesForeground(this.query)) {
            this.worker.searchDoneHandler.setWaitingForQuery(this.query, false);
        }
    }
}
