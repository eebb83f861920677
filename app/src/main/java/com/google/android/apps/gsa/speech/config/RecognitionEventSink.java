package com.google.android.apps.gsa.speech.config;

/** The configuration that the recognition engines read while they run. */
public class RecognitionEventSink {
    private final DetectionConfig detectionConfig;

    public RecognitionEventSink(DetectionConfig detectionConfig) {
        this.detectionConfig = detectionConfig;
    }

    /** The detectors' configuration; never null (empty when none was given). */
    public DetectionConfig getDetectionConfig() {
        return this.detectionConfig != null ? this.detectionConfig : new DetectionConfig();
    }

    /** The hotword detector's configuration, part of the detectors' configuration. */
    public DetectionConfig getHotwordConfig() {
        return getDetectionConfig();
    }
}
