package com.google.android.apps.gsa.sidekick.main.kato;

/**
 * Its simple name is the key of the int extra that tells ScheduledTaskService which kind of GCM
 * task it runs: 0 for a Kato scheduled task, 1 for a background task by name.
 */
public final class TaskType {
    private TaskType() {
    }
}
