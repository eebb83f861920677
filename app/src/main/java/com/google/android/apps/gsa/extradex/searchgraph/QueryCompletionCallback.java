/*
 * Future callback that marks a query completed in CompletionState once the search graph's future
 * settles; SearchGraphWorker attaches it only to text search queries.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.search.core.state.CompletionState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

class QueryCompletionCallback extends NamedUiFutureCallback {
    final SearchGraphWorker worker;
    private final Query query;
    private final CompletionState completionState;

    public void onSuccess(Object concreteSearchMaybeComplete) {
        this.completionState.markQueryCompleted(query);
    }

    public QueryCompletionCallback(SearchGraphWorker worker, Query query, CompletionState completionState) {
        super("Query completion");
        this.worker = worker;
        this.query = query;
        this.completionState = completionState;
    }

    /**
     * Failure is handled exactly like success, so a failed graph still leaves the query marked
     * completed instead of pending.
     */
    public void onFailure(Throwable error) {
        completionState.markQueryCompleted(query);
    }
}
