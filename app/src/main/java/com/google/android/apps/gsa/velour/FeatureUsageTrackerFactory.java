/*
 * Supplies FeatureUsageTracker instances to the dependency graph from five providers. Each get()
 * yields a tracker with its own lock, in-memory map and pending-write flag, so two trackers from
 * this factory would load and write the shared preferences entry independently.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new tracker on every get(). enabledProvider is passed unresolved, so enablement is
 * checked on each use. The other dependencies are resolved once, at creation.
 */
public final class FeatureUsageTrackerFactory implements Factory {
    private final Provider enabledProvider;
    private final Provider flagsProvider;
    private final Provider clockProvider;
    private final Provider prefsProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        return new FeatureUsageTracker(enabledProvider, (GsaConfigFlags)flagsProvider.get(), (Clock)clockProvider.get(), (PreferencesWrapper)prefsProvider.get(), (TaskRunnerNonUi)taskRunnerProvider.get());
    }

    /**
     * Arguments are bound by position and must match the tracker constructor's order. A mismatch
     * shows up as a ClassCastException in get(), not here.
     */
    public FeatureUsageTrackerFactory(Provider enabledProvider, Provider flagsProvider, Provider clockProvider, Provider prefsProvider, Provider taskRunnerProvider) {
        this.enabledProvider = enabledProvider;
        this.flagsProvider = flagsProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
