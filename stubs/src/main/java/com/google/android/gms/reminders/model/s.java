// Stand-in for Play services' client library (com.google.android.gms.reminders.model.Task.Builder):
// starts from a task and changes some of its fields.
package com.google.android.gms.reminders.model;

public final class s {
    private final Task task;
    /** Pinned. */
    public Boolean gKA;
    /** Snoozed. */
    public Boolean gKz;
    /** Archived. */
    public Boolean gKx;
    /** When it was archived, in milliseconds. */
    public Long gKw;

    public s(Task task) {
        this.task = task;
        this.gKA = task.pinned;
        this.gKz = task.snoozed;
        this.gKx = task.archived;
        this.gKw = task.archivedTimeMs;
    }

    /** Builds the task. */
    public final Task aDJ() {
        return new Task(this.task.taskId, this.task.title, this.task.dueTimeMs, this.task.location,
                this.task.recurring, this.gKA, this.gKz, this.gKx, this.gKw);
    }
}
