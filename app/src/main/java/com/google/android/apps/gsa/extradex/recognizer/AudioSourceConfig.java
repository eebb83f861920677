/*
 * Wraps a single RecognitionResultSource in a final field so it can be passed as audio-source
 * configuration.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

public class AudioSourceConfig {

    public final RecognitionResultSource audioSource;

    public AudioSourceConfig(RecognitionResultSource audioSource) {
        this.audioSource = audioSource;
    }
}
