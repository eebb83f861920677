/*
 * Saves session stats on a non-UI runner, either once on demand or on a timer that reschedules
 * itself with backoff. Each periodic run calls saveIfNonEmpty. A true result resets the delay to
 * flag 1194; a false result doubles it, up to three hours; then the run schedules the next one.
 * persistForced uses the same delay counter but never schedules anything.
 */
package com.google.android.apps.gsa.search.core.telemetry;

import android.annotation.TargetApi;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.cache.persist.PersistedStatsManager;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(9)
public class TelemetryPersister
{

    /**
     * Three hours is 10,800,000 ms, which fits in an int.
     */
    static final int MAX_BACKOFF_MS = (int) TimeUnit.HOURS.toMillis(3L);
    final GsaConfigFlags configFlags;
    /**
     * Atomic because forced and periodic runs may update it from different runner threads.
     */
    final AtomicInteger backoffMs;
    private final PersistedStatsManager sessionState;
    private final TaskRunnerNonUi taskRunner;

    public TelemetryPersister(PersistedStatsManager sessionState,
            TaskRunnerNonUi taskRunner,
            GsaConfigFlags flags)
    {
        this.sessionState = sessionState;
        this.taskRunner = taskRunner;
        this.configFlags = flags;

        // Flag 1194 holds the base delay between persistence runs.
        backoffMs = new AtomicInteger(this.configFlags.getInteger(1194));
    }


    public final void persistForced()
    {
        this.taskRunner.runNonUiTask(
                new NamedRunnable("Forced telemetry persistence", 2, 8)
                {
                    @Override
                    public void run()
                    {
                        if (isSessionActive())
                        {
                            // This only resets the counter; a periodic run that is already queued
                            // keeps the delay it was queued with.
                            backoffMs.set(configFlags.getInteger(1194));
                        }
                    }
                });
    }

    /**
     * Synchronized so that a forced save and a periodic save never run at the same time.
     */
    final synchronized boolean isSessionActive()
    {
        return sessionState.saveIfNonEmpty();
    }

    public final void schedulePeriodicPersist()
    {
        // The delay is read when this method is called, so later changes to backoffMs only affect
        // runs scheduled after them.
        taskRunner.runNonUiDelayed(new NamedRunnable("Periodic telemetry persistence", 2, 8) {
            @Override
            public void run()
            {
                if (!isSessionActive())
                {
                    // Nothing persisted: double the delay, capped at MAX_BACKOFF_MS.
                    int existingValue;
                    // The compare-and-set loop retries if another thread changed the value between
                    // the read and the write. With a base of 60,000, the delays go 120,000,
                    // 240,000 and so on up to 7,680,000, then stay at 10,800,000.
                    do
                    {
                        existingValue = backoffMs.get();
                    } while (!backoffMs.compareAndSet(
                            existingValue, Math.min(existingValue << 1, MAX_BACKOFF_MS)));
                }
                else
                {
                    backoffMs.set(
                            configFlags.getInteger(
                                    1194));
                }
                // Each run queues the next one, so every outside call to schedulePeriodicPersist
                // starts a separate chain of runs.
                schedulePeriodicPersist();
            }
        }, backoffMs.get());
    }

}
