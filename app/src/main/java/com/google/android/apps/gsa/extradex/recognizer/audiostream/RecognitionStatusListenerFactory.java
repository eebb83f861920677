/*
 * Supplies RecognitionStatusListener instances for dependency injection, each wrapping a
 * SettableFuture that its status codes will complete.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.SettableFuture;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new listener around whatever future resultFutureProvider supplies.
 */
public final class RecognitionStatusListenerFactory implements Factory {
    private final Provider resultFutureProvider;

    public RecognitionStatusListenerFactory(
            Provider provider) {
        this.resultFutureProvider = provider;
    }

    @Override
    public final Object get() {
        // The provider's value is cast to SettableFuture, so a binding of any other type fails
        // here with ClassCastException.
        return new RecognitionStatusListener((SettableFuture) this.resultFutureProvider.get());
    }
}
