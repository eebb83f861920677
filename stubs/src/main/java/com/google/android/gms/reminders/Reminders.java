// Stand-in for Play services' client library (com.google.android.gms.reminders.Reminders).
package com.google.android.gms.reminders;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class Reminders {
    public static final ApiDescriptor API = new ApiDescriptor("Reminders.API", null, new h_2());
    public static final RemindersApi RemindersApi = new RemindersApi();

    private Reminders() {
    }
}
