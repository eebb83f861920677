package com.google.android.apps.gsa.reminders;

import android.content.SharedPreferences;

/** Whether reminders are on for this user; kept in the app's preferences, on until turned off. */
public class ReminderSettings {
    static final String KEY_ENABLED = "reminders_enabled";

    private final SharedPreferences preferences;

    public ReminderSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, true);
    }
}
