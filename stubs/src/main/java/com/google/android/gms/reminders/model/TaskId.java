// Stand-in for Play services' client library (com.google.android.gms.reminders.model.TaskId).
package com.google.android.gms.reminders.model;

public final class TaskId {
    private final String clientAssignedId;

    public TaskId(String clientAssignedId) {
        this.clientAssignedId = clientAssignedId;
    }

    /** The id the client assigned. */
    public final String getClientAssignedId() {
        return this.clientAssignedId;
    }
}
