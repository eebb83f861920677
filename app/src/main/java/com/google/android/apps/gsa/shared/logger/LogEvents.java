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

    /** An event that names where the screen was shown from. */
    public static dg forSource(String source) {
        return withText(source);
    }

    /** An event with neither type nor text, as the screen logs when it leaves. */
    public static dg empty() {
        return EventLogger.createEvent(0);
    }
}
