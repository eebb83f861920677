package com.google.android.apps.gsa.shared.util;

import com.google.android.libraries.clock.Clock;

/**
 * Work that runs at most once per interval: run() calls runTask() unless it already did less than
 * minIntervalMillis ago (by the clock's elapsed time), in which case the call is dropped.
 */
public abstract class ThrottledTask implements Runnable {
    private final Clock clock;
    private final long minIntervalMillis;
    private long lastRunMillis = -1L;

    protected ThrottledTask(Clock clock, long minIntervalMillis) {
        this.clock = clock;
        this.minIntervalMillis = minIntervalMillis;
    }

    protected abstract void runTask();

    @Override
    public final void run() {
        long now = this.clock.elapsedRealtime();
        synchronized (this) {
            if (this.lastRunMillis >= 0L && now - this.lastRunMillis < this.minIntervalMillis) {
                return;
            }
            this.lastRunMillis = now;
        }
        runTask();
    }
}
