/*
 * Resubmits whatever query SearchState holds when this task executes, not when it was built, and
 * it checks neither readiness nor whether the session was destroyed.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.SearchState;

class ConversationRetryTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    ConversationRetryTask(ActiveRequest clientSession, ActiveRequest currentClient) {
        super(currentClient);
        this.activeRequest = clientSession;
    }

    @Override
    public void execute() {
        SearchState queryState = state.getState(SearchState.class);
        queryState.resubmit(queryState.query);
    }
}
