package com.google.android.apps.gsa.speech.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AcousticEchoCanceler;

/** What the device's audio input can do for speech. */
public final class SpeechUtils {
    private SpeechUtils() {}

    /**
     * The platform has an acoustic echo canceler to put on the microphone, so speech can be heard
     * while the device plays sound; without an audio service there is nothing to cancel.
     */
    public static boolean supportsEchoCancellation(Context context) {
        return context.getSystemService(Context.AUDIO_SERVICE) instanceof AudioManager
                && AcousticEchoCanceler.isAvailable();
    }
}
