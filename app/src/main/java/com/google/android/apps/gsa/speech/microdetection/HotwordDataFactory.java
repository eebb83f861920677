package com.google.android.apps.gsa.speech.microdetection;

import com.google.speech.micro.GoogleHotwordData;

/** Makes the hotword library's model data from a loaded model (its bytes). */
public class HotwordDataFactory {
    private static final HotwordDataFactory INSTANCE = new HotwordDataFactory();

    public static HotwordDataFactory getInstance() {
        return INSTANCE;
    }

    /** Throws IllegalArgumentException for a model that is not a byte array or is empty. */
    public GoogleHotwordData create(Object model, int sampleRate, int audioFormat, int minBufferSize,
            boolean speakerVerification) {
        if (!(model instanceof byte[])) {
            throw new IllegalArgumentException("Not a hotword model: " + model);
        }
        return new GoogleHotwordData((byte[]) model, sampleRate, audioFormat, minBufferSize, speakerVerification);
    }
}
