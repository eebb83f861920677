/*
 * Pairs a DetectionListener with a RecognitionResultSource in final fields; RecognizerDependencies
 * passes on only the listener, to the hotword components, and accepts a null config.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

public class MicrodetectionConfig {

    public final DetectionListener microdetector;

    public final RecognitionResultSource audioSource;

    public MicrodetectionConfig(DetectionListener microDetectorService, RecognitionResultSource audioSource) {
        this.microdetector = microDetectorService;
        this.audioSource = audioSource;
    }
}
