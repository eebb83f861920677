package com.google.android.apps.gsa.sidekick.shared.helper;

import com.google.android.libraries.clock.Clock;

/** When the Now opt-in may be offered again after it last failed. */
public final class OptInHelper {
    /** How long after a failed opt-in no new one is offered. */
    static final long ERROR_BACKOFF_MS = 24L * 60 * 60 * 1000;

    private OptInHelper() {}

    /**
     * True while the last opt-in error (in wall-clock millis, 0 if none was recorded) lies less
     * than the backoff period before now.
     */
    public static boolean hasRecentError(Clock clock, long lastErrorTimeMs) {
        if (lastErrorTimeMs <= 0L) {
            return false;
        }
        long now = clock.currentTimeMillis();
        return now >= lastErrorTimeMs && now - lastErrorTimeMs < ERROR_BACKOFF_MS;
    }
}
