/*
 * Ends the conversation on the shared SearchState once isClientReady() holds. Otherwise it calls
 * runWhenNotReady on the session stored here, not on the client given to the superclass.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.SearchState;

class ConversationEndTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    ConversationEndTask(ActiveRequest clientSession, ActiveRequest currentClient) {
        super(currentClient);
        this.activeRequest = clientSession;
    }

    @Override
    public void execute() {
        if (isClientReady()) {
            state.getState(SearchState.class).endConversation();
        } else {
            activeRequest.runWhenNotReady();
        }
    }
}
