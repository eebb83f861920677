/*
 * Dagger factory that builds a new Endpointer, typed as RecognitionCallback, from the current
 * request's endpointer type and a Decoder. Both providers are queried on every get.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import dagger.internal.Factory;

import com.google.android.apps.gsa.extradex.recognizer.endpointer.Endpointer;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpeechRecognizerFactory implements Factory {
    private final Provider requestProvider;
    private final Provider configProvider;

    public SpeechRecognizerFactory(Provider requestProvider,
                                   Provider configProvider) {
        this.requestProvider = requestProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        RecognitionRequest request = (RecognitionRequest) this.requestProvider.get();
        // configProvider supplies the Decoder.
        Decoder decoder = (Decoder) this.configProvider.get();
        // Only endpointerType is read from the request. The checkNotNull wraps a freshly
        // constructed object, so it cannot fail.
        return (RecognitionCallback) Preconditions.checkNotNull(new Endpointer(request.endpointerType, decoder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
