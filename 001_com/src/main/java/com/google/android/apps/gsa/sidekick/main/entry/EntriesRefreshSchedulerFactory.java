package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import a.a.d_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.alarms.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.sidekick.main.inject.IdlePredictor;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactory;

/**
 * Builds a new EntriesRefreshScheduler on every get(), reading each dependency from its provider
 * at that moment.
 */
public final class EntriesRefreshSchedulerFactory implements d_2 {
    private final a_2 contextProvider;
    private final a_2 alarmSchedulerProvider;
    private final a_2 configProvider;
    private final a_2 idleStateProvider;
    private final a_2 pendingIntentsProvider;
    private final a_2 configFlagsProvider;
    private final a_2 accountStateProvider;

    @Override
    public final Object get() {
        // Arguments must follow the scheduler constructor's order. A provider of the wrong type
        // fails with ClassCastException here, not at factory construction.
        return new EntriesRefreshScheduler(
                (Context) contextProvider.get(),
                (TaskScheduler) alarmSchedulerProvider.get(),
                (PhenotypeSettings) configProvider.get(),
                (IdlePredictor) idleStateProvider.get(),
                (PendingIntentFactory) pendingIntentsProvider.get(),
                (GsaConfigFlags) configFlagsProvider.get(),
                (NowOptInSettings) accountStateProvider.get());
    }

    public EntriesRefreshSchedulerFactory(a_2 contextProvider, a_2 alarmSchedulerProvider,
                                          a_2 configProvider, a_2 idleStateProvider, a_2 pendingIntentsProvider,
                                          a_2 configFlagsProvider, a_2 accountStateProvider) {

        this.contextProvider = contextProvider;

        this.alarmSchedulerProvider = alarmSchedulerProvider;

        this.configProvider = configProvider;

        this.idleStateProvider = idleStateProvider;

        this.pendingIntentsProvider = pendingIntentsProvider;

        this.configFlagsProvider = configFlagsProvider;

        this.accountStateProvider = accountStateProvider;
    }
}
