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

    /** The recognizer component, under the name the engines are built with. */
    public final RecognizerComponent recognizerComponent;

    /** What the on-device, music detection and hotword engines are built from. */
    public final EmbeddedRecognizerComponents embeddedDependencies;

    public final MusicDetectorComponents musicDetectorDependencies;

    public final HotwordComponents hotwordDependencies;

    public RecognizerDependencies(RecognizerParams params, RecognizerComponent listener, AudioSourceConfig audioSourceConfig, MicrodetectionConfig microdetectionConfig) {
        this.params = params;
        this.listener = listener;
        this.audioSourceConfig = audioSourceConfig;
        this.microdetectionConfig = microdetectionConfig;
        this.recognizerComponent = listener;
        // The on-device engine reads audio at the params' frame count (samples per second) and
        // frame size (bytes per sample).
        this.embeddedDependencies = new EmbeddedRecognizerComponents(
                new com.google.android.apps.gsa.speech.embedded.recognizer.RecognizerFactory(),
                params.frameCount, params.frameSize * 8, params.audioSource, params.producerFactory,
                new com.google.android.apps.gsa.speech.embedded.model.LanguageResolver());
        com.google.android.apps.gsa.speech.config.RecognitionEventSink detectors =
                new com.google.android.apps.gsa.speech.config.RecognitionEventSink(null);
        this.musicDetectorDependencies = new MusicDetectorComponents(detectors);
        this.hotwordDependencies = new HotwordComponents(
                microdetectionConfig == null ? null : microdetectionConfig.microdetector, detectors);
    }
}
