package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.common.util.concurrent.bc;

public final class ForwardingRecognizerCallbackProvider implements a.a.d_2 {
    private final d.a.a_2 callbackProvider;
    private final d.a.a_2 resultFutureProvider;

    @Override
    public final Object get() {
        // Each get() builds a new callback; callbackProvider must yield an AudioEventListener and
        // resultFutureProvider a bc, or the cast throws.
        return new ForwardingRecognizerCallback((AudioEventListener) this.callbackProvider.get(), (bc) this.resultFutureProvider.get());
    }

    public ForwardingRecognizerCallbackProvider(d.a.a_2 callbackProvider, d.a.a_2 resultFutureProvider) {
        this.callbackProvider = callbackProvider;
        this.resultFutureProvider = resultFutureProvider;
    }

    public static a.a.d_2 create(d.a.a_2 callbackProvider, d.a.a_2 resultFutureProvider) {
        return new ForwardingRecognizerCallbackProvider(callbackProvider, resultFutureProvider);
    }
}
