package com.google.android.apps.gsa.speech.microdetection;

import android.content.SharedPreferences;

/**
 * Counts the hotword triggers of this user, kept in the preferences, so that hints can stop once
 * the user knows the hotword.
 */
public class HotwordStatsTracker {
    static final String TOTAL_KEY = "hotword_stats_total";

    private final SharedPreferences preferences;

    public HotwordStatsTracker(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getTotal() {
        return this.preferences.getInt(TOTAL_KEY, 0);
    }

    @Override
    public String toString() {
        return "HotwordStats[total=" + getTotal() + "]";
    }
}
