/*
 * Dagger factory that supplies the AudioEventListener stored as callback in a
 * RecognizerSessionArgs. If that field is null, get() throws NullPointerException when the
 * listener is requested, not when the factory is built.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackProvider implements Factory {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        // Returns the AudioEventListener given as callback; it is final, so all gets share one
        // listener.
        return Preconditions.checkNotNull(this.params.callback, "Cannot return null from a non-@Nullable @Provides method");
    }

    public CallbackProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    /**
     * Each call wraps the same params in a new factory.
     */
    public static Factory create(RecognizerSessionArgs params) {
        return new CallbackProvider(params);
    }
}
