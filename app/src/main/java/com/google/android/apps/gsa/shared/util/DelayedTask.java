package com.google.android.apps.gsa.shared.util;

import com.google.android.libraries.clock.Clock;

/**
 * A task to start after a delay by the given clock. The subclass supplies the work.
 */
public abstract class DelayedTask {
    protected final Clock clock;
    protected final long delayMillis;

    protected DelayedTask(Clock clock, long delayMillis) {
        this.clock = clock;
        this.delayMillis = delayMillis;
    }

    /** The work of the task. */
    protected abstract void startCalendarService();
}
