// Stand-in for Play services' client library (com.google.android.gms.reminders.model.TaskBuffer).
package com.google.android.gms.reminders.model;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class TaskBuffer extends DataBuffer {
    public TaskBuffer(List<Task> tasks) {
        super(tasks);
    }
}
