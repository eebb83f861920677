/*
 * Dagger factory that passes its two providers to the module's MonitorCache and returns the value
 * monitor gives back, after a non-null check.
 */
package com.google.android.apps.gsa.search.core.google;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.producers.monitoring.ProductionComponentMonitor;
import dagger.producers.monitoring.internal.MonitorCache;

public final class RlzGraphFactory implements Factory {
    private final RlzGraphModule module;
    private final Provider dependencyA;
    private final Provider dependencyB;

    public RlzGraphFactory(RlzGraphModule rlzGraphModule, Provider provider, Provider provider2) {
        this.module = rlzGraphModule;
        this.dependencyA = provider;
        this.dependencyB = provider2;
    }

    @Override
    public final Object get() {
        RlzGraphModule rlzGraphModule = this.module;
        // The cache is held by the module instance, so every factory built with the same
        // RlzGraphModule shares one cache.
        MonitorCache graphCache = rlzGraphModule.graphCache;
        Provider provider = this.dependencyA;
        Provider provider2 = this.dependencyB;
        return Preconditions.checkNotNull(graphCache.monitor(provider, provider2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
