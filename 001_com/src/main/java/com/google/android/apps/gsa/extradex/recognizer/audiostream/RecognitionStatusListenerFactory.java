package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.bc;

/**
 * Each get() builds a new listener around whatever future resultFutureProvider supplies.
 */
public final class RecognitionStatusListenerFactory implements a.a.d_2 {
    private final d.a.a_2 resultFutureProvider;

    public RecognitionStatusListenerFactory(
            d.a.a_2 provider) {
        this.resultFutureProvider = provider;
    }

    @Override
    public final Object get() {
        return new RecognitionStatusListener((bc) this.resultFutureProvider.get());
    }
}
