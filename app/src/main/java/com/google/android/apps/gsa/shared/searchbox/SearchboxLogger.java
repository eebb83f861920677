package com.google.android.apps.gsa.shared.searchbox;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.common.e.a.ce;
import com.google.common.e.a.dg;

/**
 * Logs the searchbox's events (a replayed query, a suggestion clicked, stats of the session) as
 * client events that carry the searchbox's query state.
 */
public final class SearchboxLogger {
    private SearchboxLogger() {
    }

    /** Logs the event with the query state; a null state logs the bare event. */
    public static void logEvent(int eventType, ce queryState) {
        dg event = EventLogger.createClientEvent(eventType);
        event.searchboxState = queryState;
        EventLogger.logClientEvent(event);
    }

    /** Logs the event of the given request (the query's id) with the query state. */
    public static void logEvent(long requestId, int eventType, ce queryState) {
        dg event = EventLogger.createClientEvent(eventType);
        event.contextId = requestId;
        event.UN |= 0x8;
        event.searchboxState = queryState;
        EventLogger.logClientEvent(event);
    }
}
