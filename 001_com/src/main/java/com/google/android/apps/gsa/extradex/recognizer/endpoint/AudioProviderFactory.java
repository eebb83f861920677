package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import a.a.k_2;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.speech.audio2.AudioSourceFactory;

/**
 * Supplies the audio source factory held by a future source. Each get reads the provider again.
 */
public final class AudioProviderFactory implements a.a.d_2 {
    private final d.a.a_2 inputProvider;

    @Override
    public final Object get() {
        FutureSource source = (FutureSource) this.inputProvider.get();
        // Unwraps the source's future at the time of the call.
        return (AudioSourceFactory) k_2.b((AudioSourceFactory) FutureDescriber.resolve(source.getFuture()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public AudioProviderFactory(d.a.a_2 inputProvider) {
        this.inputProvider = inputProvider;
    }

    public static a.a.d_2 create(d.a.a_2 inputProvider) {
        return new AudioProviderFactory(inputProvider);
    }
}
