package com.google.android.apps.gsa.shared.logger;

import android.content.Context;

import java.security.SecureRandom;

/** Opens a logging session for a screen: its id tags every event the screen's panels log. */
public final class LoggerFactory {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoggerFactory() {}

    /** A new session id, never 0 (0 means no session). */
    public static long create(Context context) {
        long id;
        do {
            id = RANDOM.nextLong();
        } while (id == 0L);
        return id;
    }
}
