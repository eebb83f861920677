// Stand-in for Play services' client library (com.google.android.gms.reminders.RemindersListener).
package com.google.android.gms.reminders;

import com.google.android.gms.reminders.model.o;

public abstract class g {
    /** Reminders changed. */
    public abstract void a(o events);
}
