// Stand-in for Play services' client library (com.google.android.gms.reminders.model.ReminderEventBuffer):
// the changes a reminders listener is told of.
package com.google.android.gms.reminders.model;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class ReminderEventBuffer extends DataBuffer {
    public ReminderEventBuffer(List events) {
        super(events);
    }
}
