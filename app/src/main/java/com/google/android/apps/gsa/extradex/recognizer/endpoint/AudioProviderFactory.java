/*
 * Dependency-injection factory that supplies the audio control by taking a future source from the
 * injected provider and resolving its future through FutureDescriber.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import dagger.internal.Factory;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioProviderFactory implements Factory {
    private final Provider inputProvider;

    @Override
    public final Object get() {
        FutureSource source = (FutureSource) this.inputProvider.get();
        // A null result from the resolved future becomes an exception with this message, so
        // callers never get null.
        return Preconditions.checkNotNull((AudioControl) FutureDescriber.resolve(source.getFuture()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public AudioProviderFactory(Provider inputProvider) {
        this.inputProvider = inputProvider;
    }

    public static Factory create(Provider inputProvider) {
        return new AudioProviderFactory(inputProvider);
    }
}
