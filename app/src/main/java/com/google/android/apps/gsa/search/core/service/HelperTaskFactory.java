/*
 * Dagger factory that constructs ActionState$3 from an ExtraDexRegistry source and a
 * GsaConfigFlags source. The constructor's argument order alone decides which provider is which,
 * and nothing checks that until get() casts.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() reads both sources and returns a new SearchServiceModule$3. Nothing is kept between
 * calls.
 */
public final class HelperTaskFactory implements Factory {
    private final Provider configProvider;
    private final Provider flagsProvider;

    public HelperTaskFactory(Provider configProvider, Provider flagsProvider) {
        this.configProvider = configProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public Object get() {
        // Each cast throws ClassCastException unless configProvider yields an ExtraDexRegistry and
        // flagsProvider yields GsaConfigFlags.
        ExtraDexRegistry registry = (ExtraDexRegistry) configProvider.get();
        GsaConfigFlags flags = (GsaConfigFlags) flagsProvider.get();
        return new ActionState$3(registry, flags);
    }
}
