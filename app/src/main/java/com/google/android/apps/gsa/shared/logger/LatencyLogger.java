package com.google.android.apps.gsa.shared.logger;

/**
 * Measures how long the search UI takes to answer a user action: a start time is set when the
 * action starts, and the latency is the time since then. NONE is the logger of a screen that
 * measures nothing.
 */
public class LatencyLogger {
    public static final LatencyLogger NONE = new LatencyLogger();

    private static volatile long startTime;

    /** Sets when the action being measured started (uptime millis); 0 clears it. */
    public static void setStartTime(long uptimeMillis) {
        startTime = uptimeMillis;
    }

    /** Millis since the start time, or -1 when none is set. */
    public static long getLatency(long nowUptimeMillis) {
        long start = startTime;
        return start == 0L ? -1L : nowUptimeMillis - start;
    }
}
