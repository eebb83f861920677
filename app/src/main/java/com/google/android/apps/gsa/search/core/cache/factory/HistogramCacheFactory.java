/*
 * Builds the HistogramCache for dependency injection, but only when config flag 807 is on; each
 * get call reads the clock and the flags from their providers and makes a new cache.
 */
package com.google.android.apps.gsa.search.core.cache.factory;

import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistogramCacheFactory implements Factory {
    private final Provider clockProvider;
    private final Provider flagsProvider;

    @Override
    public final Object get() {
        // The clock is fetched before the flag is checked, so its provider is called even when no
        // cache is built.
        Clock clock = (Clock) clockProvider.get();
        // With flag 807 off this returns null. PersistedStatsManager accepts a null cache and then
        // saves nothing.
        if (((GsaConfigFlags) this.flagsProvider.get()).getBoolean(807)) {
            return new HistogramCache(clock);
        }
        return null;
    }

    public HistogramCacheFactory(Provider clockProvider, Provider flagsProvider) {
        this.clockProvider = clockProvider;
        this.flagsProvider = flagsProvider;
    }
}
