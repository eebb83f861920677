/*
 * Tracks per-source usage statistics for ranking and persists corpus names to account preferences.
 * The constructor seeds a SourceStats for every source whose configured corpus name is non-empty.
 * recordUse adds a timestamped use and creates stats on demand. getSourceCounts reports only
 * sources that reach the min_clicks_for_source_ranking threshold. Each change calls scheduleFlush,
 * which queues one reusable background task. The public methods and the flush are synchronized on
 * the instance, which guards the map and the pending flag.
 */
package com.google.android.apps.gsa.search.core.ranking;

import com.google.common.collect.Maps;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.preferences.PreferencesEditor;
import com.google.android.apps.gsa.shared.util.SourceStats;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

public class SourceRankingStats {
    private final PhenotypeSettings config;
    /**
     * True from the moment a flush is queued until flushToPrefs starts, so repeated changes in
     * between queue only one task.
     */
    private boolean flushPending;
    private NonUiRunnable flushTask;
    private final AccountConfig settings;
    private final Map<String, SourceStats> statsBySource;
    private final Clock clock;
    private final TaskRunnerNonUi taskRunner;

    public SourceRankingStats(PhenotypeSettings config, AccountConfig settings, Clock clock, TaskRunnerNonUi taskRunner) {
        this.config = config;
        this.settings = settings;
        this.clock = clock;
        this.taskRunner = taskRunner;
        this.statsBySource = Maps.newHashMap();
        for (Entry entry : (Set<Entry>) this.settings.getSourceNames().entrySet()) {
            String source = (String) entry.getKey();
            String corpusName = (String) entry.getValue();
            if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                this.statsBySource.put(source, new SourceStats(this.clock, this.config.getStatsConfig(), 172800000L, corpusName));
            }
        }
    }

    /**
     * Migrates the entries that getMapForKey returns for the source_stats_ prefix: it deletes all
     * of them, then rebuilds stats for those whose stripped key the given map translates to a
     * source, replacing any existing stats for that source.
     */
    public final synchronized void applyStats(Map<String, String> map) {
        AccountConfig accountConfig = this.settings;
        Map mapForKey = accountConfig.preferenceHolder.getPreferences().getMapForKey("source_stats_");
        PreferencesEditor editPreferences = accountConfig.preferenceHolder.getPreferences().editPreferences();
        for (String key : (Set<String>) mapForKey.keySet()) {
            editPreferences.remove(key);
        }
        // The removal is applied before parsing, but mapForKey was read beforehand, so its values
        // are still used below.
        editPreferences.apply();
        // Stored keys without the "source_stats_" prefix.
        Map strippedStats = Maps.newHashMap();
        for (Entry entry : (Set<Entry>) mapForKey.entrySet()) {
            // substring(13) drops the 13-character source_stats_ prefix, so for example
            // source_stats_web becomes web; every key is assumed to carry that prefix.
            strippedStats.put(((String) entry.getKey()).substring(13), (String) entry.getValue());
        }
        for (Entry entry2 : (Set<Entry>) strippedStats.entrySet()) {
            String source = map.get((String) entry2.getKey());
            // Entries without a translation are discarded, and their preference keys are already
            // gone.
            if (source != null) {
                String value = (String) entry2.getValue();
                SourceStats sourceStats = new SourceStats(this.clock, this.config.getStatsConfig(), 172800000L, value, true);
                this.statsBySource.put(source, sourceStats);
            }
        }
        scheduleFlush();
        this.settings.preferenceHolder.getPreferences().editPreferences().remove("source_stats_").apply();
    }

    public final synchronized Map<String, Integer> getSourceCounts() {
        Map<String, Integer> counts;
        counts = Maps.newHashMap();
        for (Entry entry : this.statsBySource.entrySet()) {
            int count = ((SourceStats) entry.getValue()).getCount();
            // Sources below the threshold are omitted rather than reported as zero; with a minimum
            // of 3, counts of 2 and 5 yield only the source with 5.
            if (count >= this.config.getInt(R.integer.min_clicks_for_source_ranking)) {
                counts.put((String) entry.getKey(), Integer.valueOf(count));
            }
        }
        return counts;
    }

    public final synchronized void recordUse(String source, long time) {
        SourceStats sourceStats = this.statsBySource.get(source);
        // An unknown source gets a new SourceStats built without a corpus name.
        if (sourceStats == null) {
            sourceStats = new SourceStats(this.clock, this.config.getStatsConfig(), 172800000L);
            this.statsBySource.put(source, sourceStats);
        }
        sourceStats.addUse(time);
        scheduleFlush();
    }

    /**
     * Always called with the instance lock held by a synchronized caller, so the check and set of
     * flushPending are atomic.
     */
    private final void scheduleFlush() {
        if (!this.flushPending) {
            this.flushPending = true;
            if (this.flushTask == null) {
                this.flushTask = new FlushRunnable(this, "flush settings", 2, 0);
            }
            this.taskRunner.runNonUiTask(this.flushTask);
        }
    }

    /**
     * Writes only corpus names, one editor and one apply per source with a non-null name; counts
     * and use times are not written by this method.
     */
    final synchronized void flushToPrefs() {
        this.flushPending = false;
        for (Entry entry : this.statsBySource.entrySet()) {
            String corporaName = ((SourceStats) entry.getValue()).getCorporaName();
            if (corporaName != null) {
                String key = (String) entry.getKey();
                PreferencesEditor editor = this.settings.preferenceHolder.getPreferences().editPreferences();
                editor.putString("corpora_name_source_stats_" + key, corporaName).apply();
            }
        }
    }

    static class FlushRunnable extends NamedRunnable {
        final SourceRankingStats stats;

        FlushRunnable(SourceRankingStats sourceRankingStats, String name, int priority, int flags) {
            super(name, priority, flags);
            this.stats = sourceRankingStats;
        }

        @Override
        public void run() {
            // Runs on the non-UI runner and waits on the instance lock, so it cannot interleave
            // with an update in progress.
            this.stats.flushToPrefs();
        }
    }
}
