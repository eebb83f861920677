// Stand-in for Play services' client library (com.google.android.gms.reminders.Reminders).
package com.google.android.gms.reminders;

import com.google.android.gms.common.api.Api;

public final class Reminders {
    /**
     * The client builder is null, unlike in Play services' API.
     */
    public static final Api API = new Api("Reminders.API", null, new Api.ClientKey());
    public static final RemindersApi RemindersApi = new RemindersApi();

    private Reminders() {
    }
}
