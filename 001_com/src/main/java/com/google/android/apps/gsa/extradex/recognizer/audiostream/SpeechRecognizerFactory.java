package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import a.a.k_2;

import com.google.android.apps.gsa.extradex.recognizer.endpointer.Endpointer;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.engine.core.RecognitionCallback;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/**
 * Builds a new Endpointer on every get(), from the request's endpointer type and a decoder, and
 * returns it as a RecognitionCallback.
 */
public final class SpeechRecognizerFactory implements a.a.d_2 {
    private final d.a.a_2 requestProvider;
    private final d.a.a_2 configProvider;

    public SpeechRecognizerFactory(d.a.a_2 requestProvider,
                                   d.a.a_2 configProvider) {
        this.requestProvider = requestProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        RecognitionRequest request = (RecognitionRequest) this.requestProvider.get();
        // configProvider must yield a Decoder; any other type throws ClassCastException here.
        Decoder decoder = (Decoder) this.configProvider.get();
        return (RecognitionCallback) k_2.b(new Endpointer(request.endpointerType, decoder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
