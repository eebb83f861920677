package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

public final class RecognizerConfigProvider implements a.a.d_2 {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        // Returns the SpeechEventListener stored as recognizerConfig; the message states it must
        // not be null.
        return (SpeechEventListener) a.a.k_2.b(this.params.recognizerConfig, "Cannot return null from a non-@Nullable @Provides method");
    }

    public RecognizerConfigProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    public static a.a.d_2 create(RecognizerSessionArgs params) {
        return new RecognizerConfigProvider(params);
    }
}
