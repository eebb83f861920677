package com.google.android.apps.gsa.shared.util;

import android.content.SharedPreferences;

/**
 * The user's app preferences, read through one SharedPreferences file. Reads wait for the file's
 * first load (ensureLoaded); reload and refresh let later reads see writes made by other
 * processes' copies.
 */
public class UserPreferences2 {
    private final SharedPreferences preferences;
    private volatile boolean loaded;

    public UserPreferences2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        ensureLoaded();
        return preferences;
    }

    /** SharedPreferences loads its file on first read; this makes that read happen now. */
    public void ensureLoaded() {
        if (!loaded) {
            preferences.getAll();
            loaded = true;
        }
    }

    public void reload() {
        loaded = false;
        ensureLoaded();
    }

    public void refresh() {
        reload();
    }

    public void reloadPreferences() {
        reload();
    }

    /** Whether the user has let searches say that this app is the device's assistant (agsad). */
    public boolean isAgsadEnabled() {
        return getBoolean("agsad_enabled", false);
    }

    /** Whether Now cards go to the user's wearables; on unless the user turned it off. */
    public boolean isCardSyncEnabled() {
        return getBoolean("cardsync_enabled", true);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /** Whether the user is opted in to Now cards. */
    public boolean isOptedIn() {
        return getBoolean("GSAPrefs.should_show_now_cards", false);
    }

    /** A copy of all the preferences, as feedback reports the settings. */
    public java.util.Map<String, ?> getState() {
        return new java.util.HashMap<String, Object>(getPreferences().getAll());
    }
}
