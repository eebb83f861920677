package com.google.android.apps.gsa.speech.embedded.recognizer;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

/** The embedded recognizer that a session runs; its work runs off the main thread. */
public class ActiveRecognizer {
    public final RecognizerModel model;
    public final int sampleRate;
    public final int bitsPerSample;
    /** Set once the engine has let the recognizer go. */
    public volatile boolean released;

    ActiveRecognizer(RecognizerModel model, int sampleRate, int bitsPerSample) {
        this.model = model;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }

    /** A recognizer that runs the model on audio of this rate and sample size; null without a model. */
    public static ActiveRecognizer create(RecognizerModel model, int sampleRate, int bitsPerSample) {
        return model == null ? null : new ActiveRecognizer(model, sampleRate, bitsPerSample);
    }

    /** Checks that the caller is not on the main thread; a failed check is logged. */
    public static void checkThread() {
        DatabaseUtil.checkNotMainThread();
    }
}
