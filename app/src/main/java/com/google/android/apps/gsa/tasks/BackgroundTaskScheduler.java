package com.google.android.apps.gsa.tasks;

import com.google.common.util.concurrent.ListenableFuture;

public interface BackgroundTaskScheduler {
    public static final String[] maintenanceTags = {
            "velour_background_maintenance"
    };

    void recordLaunch();

    void rescheduleAll();

    /** Done when the task has run. */
    ListenableFuture runNow(String taskName);

    // These two return the future of the schedule pass, not of the task itself.
    ListenableFuture runLater(String taskName);

    ListenableFuture runAfter(String taskName, long delayMillis);

    /** Schedules again the tasks that every start of the app needs. */
    default void scheduleRequired() {
        rescheduleAll();
    }

    /** Schedules the optional maintenance tasks (maintenanceTags) at their next chance. */
    default void scheduleOptional() {
        for (String tag : maintenanceTags) {
            runLater(tag);
        }
    }

    /** Runs the task at its next scheduled chance: the same as runLater. */
    default ListenableFuture scheduleTask(String taskName) {
        return runLater(taskName);
    }

    /** Runs the task once the delay has passed: the same as runAfter. */
    default ListenableFuture schedule(String taskName, long delayMillis) {
        return runAfter(taskName, delayMillis);
    }

    /** Runs the task once the delay, in milliseconds, has passed. */
    default ListenableFuture scheduleTask(String taskName, int delayMillis) {
        return runAfter(taskName, delayMillis);
    }
}
