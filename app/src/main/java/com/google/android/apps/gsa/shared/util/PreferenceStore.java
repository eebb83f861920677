package com.google.android.apps.gsa.shared.util;

import android.content.SharedPreferences;

/**
 * The app graph's preference store, over the preferences file that UtilHolderProvider gives.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
