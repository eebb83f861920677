package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;

public final class CallbackProvider implements a.a.d_2 {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        // Returns the AudioEventListener given as callback; it is final, so all gets share one
        // listener.
        return (AudioEventListener) a.a.k_2.b(this.params.callback, "Cannot return null from a non-@Nullable @Provides method");
    }

    public CallbackProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    public static a.a.d_2 create(RecognizerSessionArgs params) {
        return new CallbackProvider(params);
    }
}
