package com.google.android.apps.gsa.shared.util;

/** Told of each new speech level (0 to 100, or -1 when no speech is being captured). */
public interface SpeechLevelCallback {
    void onSpeechLevel(int level);
}
