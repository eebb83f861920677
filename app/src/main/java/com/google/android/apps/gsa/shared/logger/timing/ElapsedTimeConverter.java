package com.google.android.apps.gsa.shared.logger.timing;

/**
 * Turns the id of a request into the string that a log event carries as its request id, the form
 * that Query.getRequestIdString gives.
 */
public final class ElapsedTimeConverter {
    private ElapsedTimeConverter() {
    }

    public static String convert(long requestId) {
        return Long.toString(requestId);
    }

    /** The same string as convert, for a request id or a start time that an event carries. */
    public static String toElapsed(long value) {
        return convert(value);
    }
}
