package com.google.android.apps.gsa.handsfree;

import android.content.SharedPreferences;

/**
 * Whether hands-free voice search is on: a headset or proxy button press may then start an
 * eyes-free query. It is on unless the user turned it off.
 */
public class HandsFreeSettings {
    static final String KEY_ENABLED = "handsfree_enabled";

    private final SharedPreferences preferences;

    public HandsFreeSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isEnabled() {
        return this.preferences.getBoolean(KEY_ENABLED, true);
    }
}
