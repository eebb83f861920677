package com.google.android.apps.gsa.speech.engine.core;

import java.io.File;

/**
 * The engine's record of one recognition's audio: the resolved config and the size of its audio
 * buffer. It can only be created when the config's resources are on the device.
 */
public class SpeechAudioRecord {
    public final SessionConfig config;
    public final int bufferSize;
    public final int bytesPerSample;
    private boolean released;

    private SpeechAudioRecord(SessionConfig config, int bufferSize, int bytesPerSample) {
        this.config = config;
        this.bufferSize = bufferSize;
        this.bytesPerSample = bytesPerSample;
    }

    /**
     * Checks that records can be made. The recognizer library that the records feed is not part of
     * this build (the engine is a stand-in), so there is nothing to load and this always passes.
     */
    public static void assertInitialized() {
    }

    /** A record for config, or null when its resource folder is missing. */
    public static SpeechAudioRecord create(SessionConfig config, int bufferSize, int bytesPerSample) {
        if (config == null || config.resourcePath == null || !new File(config.resourcePath).isDirectory()) {
            return null;
        }
        return new SpeechAudioRecord(config, bufferSize, bytesPerSample);
    }

    synchronized void release() {
        this.released = true;
    }

    public synchronized boolean isReleased() {
        return this.released;
    }
}
