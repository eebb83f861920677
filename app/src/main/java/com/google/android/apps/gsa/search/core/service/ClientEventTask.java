/*
 * Passes one ScoreProto client event straight to the inherited config's handleClientEvent, without
 * first calling isClientReady as the conversation tasks do.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.shared.service.proto.ScoreProto;

class ClientEventTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final ScoreProto event;

    ClientEventTask(ActiveRequest clientSession, ActiveRequest currentClient, ScoreProto clientEvent) {
        super(currentClient);
        activeRequest = clientSession;
        event = clientEvent;
    }

    @Override
    public void execute() {
        config.handleClientEvent(event);
    }
}
