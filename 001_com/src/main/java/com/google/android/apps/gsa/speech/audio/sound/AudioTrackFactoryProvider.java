package com.google.android.apps.gsa.speech.audio.sound;

import android.content.Context;

/**
 * Injection provider that builds a new AudioTrackFactory from the supplied Context on every get().
 */
public final class AudioTrackFactoryProvider implements a.a.d_2 {
    private final d.a.a_2 contextProvider;

    @Override
    public final Object get() {
        return new AudioTrackFactory((Context) contextProvider.get());
    }

    public AudioTrackFactoryProvider(d.a.a_2 provider) {
        contextProvider = provider;
    }
}
