package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.speech.hotword.HotwordFlagReader;

public final class SpeechConfigFactory implements a.a.d_2 {
    private final d.a.a_2 provider;

    @Override
    public final Object get() {
        // The provided CardOptions is returned as a HotwordFlagReader. The cast throws if it is
        // not one.
        return (HotwordFlagReader) a.a.k_2.b((CardOptions) this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SpeechConfigFactory(d.a.a_2 provider) {
        this.provider = provider;
    }
}
