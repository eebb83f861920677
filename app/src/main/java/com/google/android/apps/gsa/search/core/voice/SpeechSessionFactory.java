/*
 * Exposes the AudioSessionConfig supplied by one provider as a RecognitionResultSource, asking
 * that provider once per get() and creating no object of its own.
 */
package com.google.android.apps.gsa.search.core.voice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

public final class SpeechSessionFactory implements Factory {
    /**
     * The scoping of this provider decides whether successive get() calls return the same config
     * instance.
     */
    private final Provider audioSessionConfigProvider;

    @Override
    public final Object get() {
        // The AudioSessionConfig instance itself serves as the RecognitionResultSource. A null
        // from the provider throws NullPointerException.
        return (RecognitionResultSource) Preconditions.checkNotNull((AudioSessionConfig) this.audioSessionConfigProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SpeechSessionFactory(Provider audioSessionConfigProvider2) {
        this.audioSessionConfigProvider = audioSessionConfigProvider2;
    }
}
