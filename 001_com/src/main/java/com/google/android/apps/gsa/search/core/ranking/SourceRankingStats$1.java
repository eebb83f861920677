package com.google.android.apps.gsa.search.core.ranking;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * One instance is reused for every scheduled flush of SourceRankingStats.
 */
class SourceRankingStats$1 extends NamedRunnable {
    final SourceRankingStats stats;

    SourceRankingStats$1(SourceRankingStats sourceRankingStats, String name, int priority, int flags) {
        super(name, priority, flags);
        this.stats = sourceRankingStats;
    }

    @Override
    public void run() {
        // Runs on the task runner and clears flushPending inside flushToPrefs.
        this.stats.flushToPrefs();
    }
}
