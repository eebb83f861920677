// Stand-in for Play services' client library (com.google.android.gms.reminders.RemindersListener).
package com.google.android.gms.reminders;

import com.google.android.gms.reminders.model.ReminderEventBuffer;

public abstract class RemindersListener {
    /** Reminders changed. */
    public abstract void onRemindersChanged(ReminderEventBuffer events);
}
