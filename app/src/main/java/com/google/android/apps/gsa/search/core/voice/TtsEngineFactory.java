/*
 * Dagger factory that returns its provider's object, checked for null and typed as a
 * VoiceLocationProvider.
 */
package com.google.android.apps.gsa.search.core.voice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.speech.location.VoiceLocationProvider;

public final class TtsEngineFactory implements Factory {
    private final Provider componentProvider;

    @Override
    public final Object get() {
        // The object is cast to LocationProvider2 before the check, so a provider yielding any
        // other type fails with a ClassCastException.
        return (VoiceLocationProvider) Preconditions.checkNotNull((LocationProvider2) this.componentProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TtsEngineFactory(Provider componentProvider2) {
        this.componentProvider = componentProvider2;
    }
}
