package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;

import com.google.android.apps.gsa.search.core.service.ActiveRequest;

/**
 * An event for the search controller: either a client to make the active one, or a generic event
 * by its id with its data, for the state that handles that id.
 */
public class ServiceEvent {
    public final ActiveRequest activeRequest;
    public final int eventId;
    public final Bundle eventData;

    private ServiceEvent(ActiveRequest activeRequest, int eventId, Bundle eventData) {
        this.activeRequest = activeRequest;
        this.eventId = eventId;
        this.eventData = eventData;
    }

    public static ServiceEvent activate(ActiveRequest activeRequest) {
        return new ServiceEvent(activeRequest, 0, null);
    }

    public static ServiceEvent generic(int eventId, Bundle eventData) {
        return new ServiceEvent(null, eventId, eventData);
    }
}
