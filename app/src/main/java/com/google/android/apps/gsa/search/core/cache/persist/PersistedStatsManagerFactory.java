/*
 * Builds a new PersistedStatsManager on each get call from four providers: log store, storage
 * params, histogram cache and non-UI task runner.
 */
package com.google.android.apps.gsa.search.core.cache.persist;

import com.google.android.apps.gsa.storage.StorageParams;
import com.google.android.apps.gsa.storage.LogStore;
import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Passes the cache through exactly as provided. It may be null, in which case saveIfNonEmpty
 * always returns false.
 */
public final class PersistedStatsManagerFactory implements Factory {
    private final Provider storeProvider;
    private final Provider settingsProvider;
    private final Provider histogramCacheProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        // Each provider result is cast unchecked, so a provider yielding the wrong type fails here
        // with a ClassCastException rather than at injection setup.
        return new PersistedStatsManager((LogStore) storeProvider.get(), (StorageParams) settingsProvider.get(),
                (HistogramCache) histogramCacheProvider.get(), (TaskRunnerNonUi) taskRunnerProvider.get());
    }

    /**
     * All four parameters are raw Provider, so swapping two of them still compiles and only fails
     * at the casts in get.
     */
    public PersistedStatsManagerFactory(Provider storeProvider,
                                        Provider settingsProvider,
                                        Provider histogramCacheProvider,
                                        Provider taskRunnerProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.histogramCacheProvider = histogramCacheProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
