/*
 * Assembles a BackgroundTaskManager for the dependency graph from nine injected providers. The
 * constructor stores them by position. get() resolves eight of them, casts each to the manager's
 * parameter type and passes the ninth through as a provider, so a wrong binding surfaces as a
 * ClassCastException only when get() runs.
 */
package com.google.android.apps.gsa.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactory;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new BackgroundTaskManager on every get(). Each provider is resolved at that moment, not
 * when the factory is constructed.
 */
public final class BackgroundTaskSchedulerFactory implements Factory {
    private final Provider clock;
    private final Provider configFlags;
    private final Provider prefs;
    private final Provider taskPrefs;
    private final Provider taskRunner;
    /**
     * Its resolved value is cast to TaskScheduler in get(), and sidekickInjector's value is cast
     * to PendingIntentFactory.
     */
    private final Provider searchConfig;
    private final Provider sidekickInjector;
    /**
     * Kept as a Provider, since it is the one dependency the manager receives unresolved.
     */
    private final Provider taskSchedulerProvider;
    private final Provider context;

    @Override
    public final Object get() {
        // Arguments must follow the manager's constructor order. taskSchedulerProvider goes in as
        // a provider and is not resolved here.
        return new BackgroundTaskManager((Clock) clock.get(), (GsaConfigFlags) configFlags.get(), (SharedPreferences) prefs.get(), (SharedPreferences) taskPrefs.get(), (TaskRunnerNonUi) taskRunner.get(), (TaskScheduler) searchConfig.get(), (PendingIntentFactory) sidekickInjector.get(), taskSchedulerProvider, (Context) context.get());
    }

    /**
     * Providers are bound purely by position. prefs and taskPrefs are both cast to
     * SharedPreferences, so swapping the third and fourth arguments raises no error and silently
     * gives the manager the wrong preferences.
     */
    public BackgroundTaskSchedulerFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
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
