/*
 * Submits a query through the inherited config for a live, ready session. A destroyed session
 * drops it. An unready one holds it, clears the deferred state and asks the service to activate
 * the client.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.search.Query;

class QuerySubmitTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final Query query;

    QuerySubmitTask(ActiveRequest clientSession, ActiveRequest currentClient, Query query2) {
        super(currentClient);
        activeRequest = clientSession;
        query = query2;
    }

    @Override
    public void execute() {
        if (!activeRequest.destroyed) {
            if (isClientReady()) {
                config.submitQuery(query);
                return;
            }
            // Keep the query until the client is ready to take it.
            activeRequest.lastQuery = query;
            // Clearing both discards anything left by QueryCommitTask or ConversationResetTask.
            activeRequest.deferredQuery = null;
            activeRequest.deferred = false;
            service.activateClient(clientSession);
        }
    }
}
