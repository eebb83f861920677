package com.google.android.apps.gsa.shared.logger;

import com.google.common.e.a.dg;

public class LogEventContext {
    /** When the request that the events belong to was made, in ms since the epoch. */
    public final long requestTimeMs;
    /** A random id that ties the events of one request together. */
    public final long eventId;

    public LogEventContext(long requestTimeMs, long eventId) {
        this.requestTimeMs = requestTimeMs;
        this.eventId = eventId;
    }

    /** Puts the request time and the id into the event. */
    public void applyTo(dg event) {
        event.timestampMs = requestTimeMs;
        event.contextId = eventId;
    }
}
