/*
 * Success is routed through the overridable onSearchDone hook. Failure handling is fixed here and
 * shared by subclasses such as SearchGraphWorker.ForegroundSearchDoneCallback.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.common.base.MoreObjects;

import java.util.concurrent.ExecutionException;

/**
 * Callback run when the search graph has finished; on failure it clears the waiting state and
 * records the error for the foreground query.
 */
class SearchDoneCallback extends NamedUiFutureCallback {
    final SearchGraphWorker worker;
    private final Query query;

    public void onSuccess(Object result) {
        onSearchDone();
    }

    public SearchDoneCallback(SearchGraphWorker searchGraphWorker, Query query) {
        super("Search done");
        this.worker = searchGraphWorker;
        this.query = query;
    }

    /**
     * Does nothing here. SearchGraphWorker.ForegroundSearchDoneCallback overrides it to clear the waiting state.
     */
    public void onSearchDone() {
    }

    public void onFailure(Throwable error) {
        Throwable extractedError;
        if (error instanceof ExecutionException) {
            // Futures report task errors wrapped in ExecutionException, so the cause is used
            // instead. firstNonNull keeps the wrapper itself when the cause is null.
            extractedError = MoreObjects.firstNonNull(error.getCause(), error);
        } else {
            extractedError = error;
        }
        // A failure for a query that is no longer in the foreground is dropped without logging.
        // This way a superseded search cannot clear the waiting flag or overwrite the error of the
        // newer one.
        if (this.worker.graphState.matchesForeground(this.query)) {
            Logger2.log("SearchGraphWorker", extractedError, "Search failed", new Object[0]);
            this.worker.searchDoneHandler.setWaitingForQuery(this.query, false);
            SearchError createError = SearchGraphState.createError(this.query, extractedError);
            this.worker.graphState.setError(createError);
        }
    }
}
