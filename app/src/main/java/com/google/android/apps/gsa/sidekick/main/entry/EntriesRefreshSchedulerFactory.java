/*
 * Adapts EntriesRefreshScheduler to the Factory interface so the dependency graph can build it.
 * The constructor only stores seven raw providers, and get() takes a value from each, casts it to
 * the type the scheduler constructor expects and passes it on unchanged. No provider is read at
 * construction, so providers need not be ready until the first get().
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.sidekick.main.inject.IdlePredictor;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactory;

/**
 * Builds a new EntriesRefreshScheduler on every get(), reading each dependency from its provider
 * at that moment.
 */
public final class EntriesRefreshSchedulerFactory implements Factory {
    /**
     * Raw Provider fields carry no element type, so the cast in get() is the only thing that sets
     * the expected type of each value.
     */
    private final Provider contextProvider;
    private final Provider alarmSchedulerProvider;
    /**
     * Must yield the PhenotypeSettings that the scheduler reads for its idle, active and watchdog
     * refresh minutes.
     */
    private final Provider configProvider;
    private final Provider idleStateProvider;
    private final Provider pendingIntentsProvider;
    /**
     * Must yield the GsaConfigFlags that the scheduler checks for flags 528, 571 and 822.
     */
    private final Provider configFlagsProvider;
    private final Provider accountStateProvider;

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

    /**
     * Parameters follow the scheduler constructor's order, so each position here feeds the same
     * position in get().
     */
    public EntriesRefreshSchedulerFactory(Provider contextProvider, Provider alarmSchedulerProvider,
                                          Provider configProvider, Provider idleStateProvider, Provider pendingIntentsProvider,
                                          Provider configFlagsProvider, Provider accountStateProvider) {

        // No provider is null-checked; a null one fails with NullPointerException only on the
        // first get().
        this.contextProvider = contextProvider;

        this.alarmSchedulerProvider = alarmSchedulerProvider;

        this.configProvider = configProvider;

        this.idleStateProvider = idleStateProvider;

        this.pendingIntentsProvider = pendingIntentsProvider;

        this.configFlagsProvider = configFlagsProvider;

        this.accountStateProvider = accountStateProvider;
    }
}
