package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpeechConfigFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        // The provided HotwordFlagReader is returned as is. The cast throws if it is
        // not one.
        return Preconditions.checkNotNull((HotwordFlagReader) this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SpeechConfigFactory(Provider provider) {
        this.provider = provider;
    }
}
