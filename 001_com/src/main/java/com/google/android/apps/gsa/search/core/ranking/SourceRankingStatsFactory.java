package com.google.android.apps.gsa.search.core.ranking;

import a.a.d_2;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.audio.AudioEventBus;

/**
 * Each get() builds a new SourceRankingStats from the four providers, resolving each one at that
 * moment.
 */
public final class SourceRankingStatsFactory implements d_2 {
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 settingsProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        return new SourceRankingStats((PhenotypeSettings) this.configProvider.get(), (AccountConfig) this.settingsProvider.get(), (AudioEventBus) this.clockProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get());
    }

    /**
     * Parameter order is config, settings, clock, task runner, matching the SourceRankingStats
     * constructor.
     */
    public SourceRankingStatsFactory(d.a.a_2 configProvider, d.a.a_2 settingsProvider, d.a.a_2 clockProvider, d.a.a_2 taskRunnerProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
