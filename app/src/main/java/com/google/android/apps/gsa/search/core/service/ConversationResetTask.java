/*
 * Resets the SearchState conversation for a live session whose client is ready. A destroyed
 * session is ignored, and an unready one is marked deferred with its deferredQuery cleared.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.SearchState;

class ConversationResetTask extends SearchServiceTask {
    final ActiveRequest activeRequest;

    ConversationResetTask(ActiveRequest clientSession, ActiveRequest currentClient) {
        super(currentClient);
        this.activeRequest = clientSession;
    }

    @Override
    public void execute() {
        if (!activeRequest.destroyed) {
            if (isClientReady()) {
                state.getState(SearchState.class).resetConversation();
                return;
            }
            // Leaves nothing to resubmit later; only the deferred mark remains for the reset.
            activeRequest.deferred = true;
            activeRequest.deferredQuery = null;
        }
    }
}
