package com.google.android.apps.gsa.speech.preferences;

/**
 * The user's speech preference that voice eligibility reads: whether it is switched on.
 */
public interface SpeechPreferences {
    boolean isEnabled();
}
