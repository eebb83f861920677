/*
 * Saves the AUTOMATIC_DAILY histograms into a PersistedProto named persisted_profiling_statistics,
 * merging them through StatsMerger with what is already stored. The PersistedProto starts from an
 * empty HistogramStatsProto when nothing is stored yet. saveIfNonEmpty must run off the main
 * thread, which it checks first.
 */
package com.google.android.apps.gsa.search.core.cache.persist;

import com.google.android.apps.gsa.storage.PersistedProto;
import com.google.android.apps.gsa.storage.StorageParams;
import com.google.android.apps.gsa.storage.LogStore;
import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.cache.proto.HistogramStatsProto;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Supplier;
import com.google.common.e.a.h_2;

public class PersistedStatsManager {
    private final HistogramCache histogramCache;
    public final PersistedProto persister;
    public final TaskRunnerNonUi taskRunner;

public PersistedStatsManager(LogStore store, StorageParams settings,
                             HistogramCache histogramCache, TaskRunnerNonUi taskRunner) {
    this.histogramCache = histogramCache;
    this.taskRunner = taskRunner;
    this.persister = new PersistedProto(new Supplier() {
        @Override
        public Object get() {
            return new HistogramStatsProto();
        }

    }, "persisted_profiling_statistics", store, settings, false);
}

public final boolean saveIfNonEmpty() {
    boolean saved = false;
    DatabaseUtil.checkNotMainThread();
    if (this.histogramCache == null) {
        return false;
    }
    // Draining resets the daily histograms even when nothing is then saved, so each call covers
    // only samples taken since the previous call.
    h_2[] histograms = this.histogramCache.getDailyProtos();
    boolean hasSamples = false;
    int length = histograms.length;
    for (int i = 0; i < length; i++) {
        if (histograms[i].hIy != 0) {
            hasSamples = true;
            break;
        }
    }
    // Returns true only when an update was handed to the persister. A null cache, or hIy being
    // zero in every record, gives false.
    if (hasSamples) {
        this.persister.update(new StatsMerger(histograms));
        saved = true;
    }
    return saved;
}
}
