// Stand-in for Play services' client library (com.google.android.gms.reminders.RemindersApi.LoadRemindersResult).
package com.google.android.gms.reminders;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.reminders.model.p;

public interface e_2 extends Result {
    /** The reminders. */
    p aBo();
}
