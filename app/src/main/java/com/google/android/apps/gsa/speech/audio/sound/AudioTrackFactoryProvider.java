/*
 * Dagger factory that creates a new AudioTrackFactory on every get, using the Context from the
 * given provider.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioTrackFactoryProvider implements Factory {
    private final Provider contextProvider;

    @Override
    public final Object get() {
        return new AudioTrackFactory((Context) contextProvider.get());
    }

    public AudioTrackFactoryProvider(Provider provider) {
        contextProvider = provider;
    }
}
