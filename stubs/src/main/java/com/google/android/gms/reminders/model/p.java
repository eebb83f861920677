// Stand-in for Play services' client library (com.google.android.gms.reminders.model.TaskBuffer).
package com.google.android.gms.reminders.model;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class p extends DataBuffer {
    public p(List<Task> tasks) {
        super(tasks);
    }
}
