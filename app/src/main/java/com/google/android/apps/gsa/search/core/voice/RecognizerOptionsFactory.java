/*
 * Dagger factory that exposes the recognizerOptions field of the RecognitionEngineModule obtained
 * from its single provider.
 */
package com.google.android.apps.gsa.search.core.voice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.speech.engine.RecognitionEngineModule;
import com.google.android.apps.gsa.speech.engine.params.RecognizerOptions;

public final class RecognizerOptionsFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        // The field is read fresh on each call with no caching; if it is null, checkNotNull throws
        // a NullPointerException with this message.
        return Preconditions.checkNotNull(((RecognitionEngineModule) this.provider.get()).recognizerOptions, "Cannot return null from a non-@Nullable @Provides method");
    }

    public RecognizerOptionsFactory(Provider provider2) {
        this.provider = provider2;
    }
}
