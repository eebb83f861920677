package com.google.android.apps.gsa.search.core.sharedprefs;

import android.content.SharedPreferences;

/** A preferences file that other components read, written through SharedPrefsEditor. */
public class SharedPrefs {
    private final SharedPreferences prefs;

    public SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public SharedPrefsEditor editPrefs() {
        return new SharedPrefsEditor(prefs.edit());
    }
}
