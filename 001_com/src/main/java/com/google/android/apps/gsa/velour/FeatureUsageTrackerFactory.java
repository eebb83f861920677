package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.clock.AudioEventBus;

/**
 * Creates a new tracker on every get(). enabledProvider is passed unresolved, so enablement is
 * checked on each use. The other dependencies are resolved once, at creation.
 */
public final class FeatureUsageTrackerFactory implements a.a.d_2 {
    private final d.a.a_2 enabledProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 prefsProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        return new FeatureUsageTracker(enabledProvider, (GsaConfigFlags)flagsProvider.get(), (AudioEventBus)clockProvider.get(), (PreferencesWrapper)prefsProvider.get(), (TaskRunnerNonUi)taskRunnerProvider.get());
    }

    public FeatureUsageTrackerFactory(d.a.a_2 enabledProvider, d.a.a_2 flagsProvider, d.a.a_2 clockProvider, d.a.a_2 prefsProvider, d.a.a_2 taskRunnerProvider) {
        this.enabledProvider = enabledProvider;
        this.flagsProvider = flagsProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
