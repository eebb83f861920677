package com.google.android.apps.gsa.shared.util;

/**
 * The app graph's timer source, built over the PreferenceStore.
 */
public class TimerSource {
    private final PreferenceStore preferenceStore;

    public TimerSource(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
