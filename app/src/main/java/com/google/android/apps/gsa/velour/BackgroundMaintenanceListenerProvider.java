/*
 * Dagger factory that builds a new BackgroundMaintenanceListener on each get call, pulling the
 * task scheduler and the config flags from its two providers.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackgroundMaintenanceListenerProvider implements Factory {
    private final Provider flagsProvider;
    private final Provider taskSchedulerProvider;

    @Override
    public final Object get() {
        // Constructor arguments are passed scheduler first, flags second, matching the listener's
        // constructor rather than this class's field order.
        return new BackgroundMaintenanceListener((BackgroundTaskScheduler) this.taskSchedulerProvider.get(), (GsaConfigFlags) this.flagsProvider.get());
    }

    public BackgroundMaintenanceListenerProvider(Provider taskSchedulerProvider, Provider flagsProvider) {
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.flagsProvider = flagsProvider;
    }
}
