package com.google.android.apps.gsa.shared.logger;

import com.google.common.e.a.dg;

/**
 * Makes the plain events that the search result fetcher logs: one that carries only a text, in
 * the request id that every event type has, and one that carries only its type code.
 */
public final class LogEvents {
    private LogEvents() {
    }

    public static dg withText(String text) {
        return EventLogger.createEvent(0).setRequestId(text);
    }

    public static dg withCode(int code) {
        return EventLogger.createEvent(code);
    }
}
