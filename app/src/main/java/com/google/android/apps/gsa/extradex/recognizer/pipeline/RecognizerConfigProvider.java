/*
 * Dagger factory that gives the graph RecognizerSessionArgs.recognizerConfig, typed as a
 * SpeechEventListener. get() returns that same field on every call and throws NullPointerException
 * if it is null.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecognizerConfigProvider implements Factory {
    private final RecognizerSessionArgs params;

    @Override
    public final Object get() {
        // Returns the SpeechEventListener stored as recognizerConfig; the message states it must
        // not be null.
        return Preconditions.checkNotNull(this.params.recognizerConfig, "Cannot return null from a non-@Nullable @Provides method");
    }

    public RecognizerConfigProvider(RecognizerSessionArgs params) {
        this.params = params;
    }

    /**
     * Each call wraps the given params in a new factory; nothing is cached.
     */
    public static Factory create(RecognizerSessionArgs params) {
        return new RecognizerConfigProvider(params);
    }
}
