package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

/**
 * Callback which clears the waiting state for a query once the previous search graph has shut down.
 */
class SearchGraphWorker$3 extends NamedUiFutureCallback {
    final SearchGraphWorker worker;
    final Query query;

    SearchGraphWorker$3(SearchGraphWorker searchGraphWorker, String name, Query query) {
        super(name);
        this.worker = searchGraphWorker;
        this.query = query;
    }

    @Override
    public void onSuccess(Object result) {
        worker.searchDoneHandler.setWaitingForQuery(query, false);
    }

    @Override
    public void onFailure(Throwable error) {
        // A failed shutdown is only logged. 74 is the length of the fixed message prefix, so the
        // builder is sized for the prefix plus the error text.
        Logger2.e("SearchGraphWorker",
                new StringBuilder(74 + String.valueOf(error).length()).append("Search graph didn't shut down correctly; continuing anyway. Error thrown: ").append(error).toString(),
                new Object[0]
        );
        // The waiting state is cleared either way, so the new search is not left waiting on the
        // old graph.
        worker.searchDoneHandler.setWaitingForQuery(query, false);
    }
}
