/*
 * Submits the query with SearchState's current queryOptions when the client is ready, then marks
 * the session committed. Otherwise it keeps the query as deferredQuery.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.shared.search.Query;

class QueryCommitTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final Query query;

    QueryCommitTask(ActiveRequest clientSession, ActiveRequest currentClient, Query query2) {
        super(currentClient);
        activeRequest = clientSession;
        query = query2;
    }

    @Override
    public void execute() {
        if (isClientReady()) {
            SearchState queryState = state.getState(SearchState.class);
            queryState.submit(query.withQueryOptions(queryState.queryOptions));
            activeRequest.committed = true;
            return;
        }
        activeRequest.deferredQuery = query;
        // lastQuery is cleared unless the session is already deferred, so a query held by
        // QuerySubmitTask is dropped.
        if (!activeRequest.deferred) {
            activeRequest.lastQuery = null;
        }
    }
}
