package com.google.android.libraries.clock;

/**
 * The app's clock. Callers read wall time, elapsed time and uptime through it rather than through
 * the static android.os.SystemClock, and may listen for changes of the wall clock.
 */
public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();

    long elapsedRealtimeNanos();

    long uptimeMillis();

    /** The listener is called when the wall clock or the time zone is changed. */
    void addListener(ClockListener listener);

    void removeListener(ClockListener listener);
}
