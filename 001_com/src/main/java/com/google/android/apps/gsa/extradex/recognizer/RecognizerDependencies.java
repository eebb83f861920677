package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;

/**
 * Immutable holder for what a recognizer needs. The constructor stores each reference as given,
 * null included, with no checks.
 */
public class RecognizerDependencies  {

    public final RecognizerParams params;

    public final RecognizerComponent listener;

    public final AudioSourceConfig audioSourceConfig;

    public final MicrodetectionConfig microdetectionConfig;

    public RecognizerDependencies(RecognizerParams params, RecognizerComponent listener, AudioSourceConfig audioSourceConfig, MicrodetectionConfig microdetectionConfig) {
        this.params = params;
        this.listener = listener;
        this.audioSourceConfig = audioSourceConfig;
        this.microdetectionConfig = microdetectionConfig;
    }
}
