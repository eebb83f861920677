/*
 * Dagger factory that constructs a new SourceRankingStats on every get(), pulling
 * PhenotypeSettings, AccountConfig, Clock and TaskRunnerNonUi from its providers. Each instance
 * reads the source names in its constructor and flushes on its own. This factory alone therefore
 * does not make SourceRankingStats shared, and any single-instance behaviour comes from how it is
 * bound.
 */
package com.google.android.apps.gsa.search.core.ranking;

import dagger.internal.Factory;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.clock.Clock;
import javax.inject.Provider;

public final class SourceRankingStatsFactory implements Factory {
    private final Provider clockProvider;
    private final Provider configProvider;
    private final Provider settingsProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        return new SourceRankingStats((PhenotypeSettings) this.configProvider.get(), (AccountConfig) this.settingsProvider.get(), (Clock) this.clockProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get());
    }

    public SourceRankingStatsFactory(Provider configProvider, Provider settingsProvider, Provider clockProvider, Provider taskRunnerProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
