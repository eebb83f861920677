package com.google.android.apps.gsa.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.scheduler.TaskScheduler;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactory;
import com.google.android.libraries.clock.AudioEventBus;

/**
 * Builds a new BackgroundTaskManager on every get(). Each provider is resolved at that moment, not
 * when the factory is constructed.
 */
public final class BackgroundTaskSchedulerFactory implements a.a.d_2 {
    private final d.a.a_2 clock;
    private final d.a.a_2 configFlags;
    private final d.a.a_2 prefs;
    private final d.a.a_2 taskPrefs;
    private final d.a.a_2 taskRunner;
    private final d.a.a_2 searchConfig;
    private final d.a.a_2 sidekickInjector;
    private final d.a.a_2 taskSchedulerProvider;
    private final d.a.a_2 context;

    @Override
    public final Object get() {
        // Arguments must follow the manager's constructor order. taskSchedulerProvider goes in as
        // a provider and is not resolved here.
        return new BackgroundTaskManager((AudioEventBus) clock.get(), (GsaConfigFlags) configFlags.get(), (SharedPreferences) prefs.get(), (SharedPreferences) taskPrefs.get(), (TaskRunnerNonUi) taskRunner.get(), (TaskScheduler) searchConfig.get(), (PendingIntentFactory) sidekickInjector.get(), taskSchedulerProvider, (Context) context.get());
    }

    public BackgroundTaskSchedulerFactory(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3, d.a.a_2 provider4, d.a.a_2 provider5, d.a.a_2 provider6, d.a.a_2 provider7, d.a.a_2 provider8, d.a.a_2 provider9) {
        this.clock = provider;
        this.configFlags = provider2;
        this.prefs = provider3;
        this.taskPrefs = provider4;
        this.taskRunner = provider5;
        this.searchConfig = provider6;
        this.sidekickInjector = provider7;
        this.taskSchedulerProvider = provider8;
        this.context = provider9;
    }
}
