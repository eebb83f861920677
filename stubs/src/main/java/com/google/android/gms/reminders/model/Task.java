// Stand-in for Play services' client library (com.google.android.gms.reminders.model.Task): a reminder
// and its state.
package com.google.android.gms.reminders.model;

import com.google.android.gms.common.data.Freezable;

public final class Task implements Freezable {
    final TaskId taskId;
    final Boolean pinned;
    final Boolean snoozed;
    final Boolean archived;
    final Long archivedTimeMs;
    final String title;
    /** When the reminder is due, in milliseconds, or null for one without a time. */
    final Long dueTimeMs;
    /** The place that triggers the reminder, or null. */
    final String location;
    final boolean recurring;

    public Task(TaskId taskId, String title, Long dueTimeMs, String location, boolean recurring,
            Boolean pinned, Boolean snoozed, Boolean archived, Long archivedTimeMs) {
        this.taskId = taskId;
        this.title = title;
        this.dueTimeMs = dueTimeMs;
        this.location = location;
        this.recurring = recurring;
        this.pinned = pinned;
        this.snoozed = snoozed;
        this.archived = archived;
        this.archivedTimeMs = archivedTimeMs;
    }

    /** The task's id. */
    public final TaskId getTaskId() {
        return this.taskId;
    }

    /** Whether the task is archived. */
    public final boolean getArchived() {
        return Boolean.TRUE.equals(this.archived);
    }

    public final String getTitle() {
        return this.title;
    }

    public final Long getDueTimeMs() {
        return this.dueTimeMs;
    }

    public final String getLocation() {
        return this.location;
    }

    /** When the task was archived, in milliseconds, or null. */
    public final Long getArchivedTimeMs() {
        return this.archivedTimeMs;
    }

    public final boolean isRecurring() {
        return this.recurring;
    }

    @Override
    public final Task freeze() {
        return this;
    }

    /** Starts from a task and changes some of its fields. */
    public static final class Builder {
        private final Task task;
        public Boolean pinned;
        public Boolean snoozed;
        public Boolean archived;
        /** When it was archived, in milliseconds. */
        public Long archivedTimeMs;

        public Builder(Task task) {
            this.task = task;
            this.pinned = task.pinned;
            this.snoozed = task.snoozed;
            this.archived = task.archived;
            this.archivedTimeMs = task.archivedTimeMs;
        }

        /** Builds the task. */
        public final Task build() {
            return new Task(this.task.taskId, this.task.title, this.task.dueTimeMs, this.task.location,
                    this.task.recurring, this.pinned, this.snoozed, this.archived, this.archivedTimeMs);
        }
    }
}
