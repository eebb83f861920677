package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

public final class BackgroundMaintenanceListenerProvider implements a.a.d_2 {
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 taskSchedulerProvider;

    @Override
    public final Object get() {
        // Creates a new listener on every get().
        return new BackgroundMaintenanceListener((BackgroundTaskScheduler) this.taskSchedulerProvider.get(), (GsaConfigFlags) this.flagsProvider.get());
    }

    /**
     * Takes the scheduler provider before the flags provider, the same order as the listener's
     * constructor.
     */
    public BackgroundMaintenanceListenerProvider(d.a.a_2 taskSchedulerProvider, d.a.a_2 flagsProvider) {
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.flagsProvider = flagsProvider;
    }
}
