// Stand-in for Play services' client library (com.google.android.gms.reminders.model.Task): a reminder
// and its state.
package com.google.android.gms.reminders.model;

import com.google.android.gms.common.data.f_2;

public final class Task implements f_2 {
    final TaskId taskId;
    final Boolean pinned;
    final Boolean snoozed;
    final Boolean archived;
    final Long archivedTimeMs;

    Task(TaskId taskId, Boolean pinned, Boolean snoozed, Boolean archived, Long archivedTimeMs) {
        this.taskId = taskId;
        this.pinned = pinned;
        this.snoozed = snoozed;
        this.archived = archived;
        this.archivedTimeMs = archivedTimeMs;
    }

    /** The task's id. */
    public final TaskId aDc() {
        return this.taskId;
    }

    /** Whether the task is archived. */
    public final boolean aDg() {
        return Boolean.TRUE.equals(this.archived);
    }

    @Override
    public final Task ayK() {
        return this;
    }
}
