package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

/**
 * Each get() reads both sources and returns a new SearchServiceModule$3. Nothing is kept between
 * calls.
 */
public final class HelperTaskFactory implements a.a.d_2 {
    private final d.a.a_2 configProvider;
    private final d.a.a_2 flagsProvider;

    public HelperTaskFactory(d.a.a_2 configProvider, d.a.a_2 flagsProvider) {
        this.configProvider = configProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public Object get() {
        ExtraDexRegistry registry = (ExtraDexRegistry) configProvider.get();
        GsaConfigFlags flags = (GsaConfigFlags) flagsProvider.get();
        return new SearchServiceModule$3(registry, flags);
    }
}
