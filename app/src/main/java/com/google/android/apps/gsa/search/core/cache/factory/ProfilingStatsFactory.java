/*
 * Dagger factory that builds a TelemetryPersister from a PersistedStatsManager, a non-UI task
 * runner and config flags, but only when flag 807 is on. Otherwise it returns null, so whatever
 * receives the result must cope with a missing persister. With the flag on, each get call
 * constructs a fresh persister and calls schedulePeriodicPersist on it before returning it.
 */
package com.google.android.apps.gsa.search.core.cache.factory;

import com.google.android.apps.gsa.search.core.cache.persist.PersistedStatsManager;
import com.google.android.apps.gsa.search.core.telemetry.TelemetryPersister;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilingStatsFactory implements Factory {
    private final Provider histogramCacheProvider;
    private final Provider taskRunnerProvider;
    private final Provider flagsProvider;

    @Override
    public final Object get() {
        // The provider named for a histogram cache supplies the PersistedStatsManager. Because the
        // Provider types are raw, a wrong binding fails only at this cast.
        PersistedStatsManager persistedStatsManager = (PersistedStatsManager) histogramCacheProvider.get();
        TaskRunnerNonUi taskRunner = (TaskRunnerNonUi) taskRunnerProvider.get();
        GsaConfigFlags configFlags = (GsaConfigFlags)  flagsProvider.get();
        TelemetryPersister telemetryPersister = null;
        if (configFlags.getBoolean(807)) {
            telemetryPersister = new TelemetryPersister(persistedStatsManager, taskRunner, configFlags);
            telemetryPersister.schedulePeriodicPersist();
        }
        return telemetryPersister;
    }

    public ProfilingStatsFactory(Provider histogramCacheProvider,
                                 Provider taskRunnerProvider,
                                 Provider flagsProvider) {
        this.histogramCacheProvider = histogramCacheProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.flagsProvider = flagsProvider;
    }
}
