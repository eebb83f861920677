package com.google.android.apps.gsa.speech.speechdetection.settings;

import android.content.SharedPreferences;

/**
 * The speech detection model's settings, kept in the app's preferences: whether detection with
 * it is on (turned off until a new model is announced, where the flags ask for that) and the
 * version of the model that is installed, which the trigger logs carry.
 */
public class HotwordSettings {
    static final String KEY_ENABLED = "speech_detection_enabled";
    static final String KEY_MODEL_VERSION = "speech_detection_model_version";

    private final SharedPreferences preferences;

    public HotwordSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setEnabled(boolean enabled) {
        this.preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public boolean isHotwordEnabled() {
        return this.preferences.getBoolean(KEY_ENABLED, true);
    }

    /** The installed model's version, or null before a model is installed. */
    public String getModelVersion() {
        return this.preferences.getString(KEY_MODEL_VERSION, null);
    }
}
