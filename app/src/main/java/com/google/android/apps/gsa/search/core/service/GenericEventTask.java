/*
 * Forwards an integer event id and its Bundle to the inherited config's handleEvent, the same call
 * SearchEventTask makes for events that carry no activeRequest.
 */
package com.google.android.apps.gsa.search.core.service;

import android.os.Bundle;

class GenericEventTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final int eventId;
    final Bundle eventData;

    GenericEventTask(ActiveRequest clientSession, ActiveRequest currentClient, int eventId, Bundle bundle) {
        super(currentClient);
        activeRequest = clientSession;
        this.eventId = eventId;
        eventData = bundle;
    }

    @Override
    public void execute() {
        config.handleEvent(eventId, eventData);
    }
}
