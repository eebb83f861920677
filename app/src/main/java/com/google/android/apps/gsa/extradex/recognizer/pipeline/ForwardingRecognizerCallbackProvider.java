/*
 * Dagger factory that wraps a listener from callbackProvider in a ForwardingRecognizerCallback
 * tied to the future from resultFutureProvider, so recognition events reach both.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ForwardingRecognizerCallbackProvider implements Factory {
    private final Provider callbackProvider;
    private final Provider resultFutureProvider;

    @Override
    public final Object get() {
        // Each get() builds a new callback; callbackProvider must yield an AudioEventListener and
        // resultFutureProvider a SettableFuture, or the cast throws.
        return new ForwardingRecognizerCallback((AudioEventListener) this.callbackProvider.get(), (SettableFuture) this.resultFutureProvider.get());
    }

    /**
     * If resultFutureProvider returns the same future each time, as ResultFutureProvider does,
     * successive callbacks share it; a SettableFuture keeps only the first value set.
     */
    public ForwardingRecognizerCallbackProvider(Provider callbackProvider, Provider resultFutureProvider) {
        this.callbackProvider = callbackProvider;
        this.resultFutureProvider = resultFutureProvider;
    }

    public static Factory create(Provider callbackProvider, Provider resultFutureProvider) {
        return new ForwardingRecognizerCallbackProvider(callbackProvider, resultFutureProvider);
    }
}
