/*
 * Measures elapsed time by subtracting a clock reading taken once at construction from a fresh
 * reading taken on each elapsedMillis call.
 */
package com.google.android.apps.gsa.shared.ui;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.libraries.clock.Clock;

/** The search overlay's TimingTracker: times from its creation on the given clock. */
public class UiTimingTracker implements TimingTracker {
    final TaskExecutor executor;
    private final Clock clock;
    private final long startTime;

    public UiTimingTracker(TaskExecutor executor, Clock clock) {
        this.executor = executor;
        this.clock = clock;
        // Read once here, so time counts from construction rather than from the first query.
        this.startTime = clock.elapsedRealtime();
    }

    @Override
    public long elapsedMillis() {
        // A start of 1000 and a current reading of 1250 give 250.
        return clock.elapsedRealtime() - startTime;
    }
}
