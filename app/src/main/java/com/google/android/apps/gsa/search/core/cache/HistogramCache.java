/*
 * Keeps one TimingHistogram per (group, kind, bucket) key, created on first request and then
 * shared by every caller asking for that key. Every method locks the cache, and the map is only
 * changed under that lock, so lookups, dumps and drains never see it change under them. dump
 * snapshots every histogram without clearing it. getDailyProtos snapshots and resets only the
 * AUTOMATIC_DAILY ones, and PersistedStatsManager saves that result.
 */
package com.google.android.apps.gsa.search.core.cache;

import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.e.a.h_2;
import com.google.common.e.a.k_2;

import java.util.List;
import java.util.Map;

public class HistogramCache implements Dumpable {
  private final Map<HistogramKey, TimingHistogram> histograms = Maps.newHashMap();
  private final Clock clock;

  public HistogramCache(Clock clock) {
    this.clock = clock;
  }

  /**
   * Shorthand that reuses kind as the bucket, so histogramFor(3, 7, mode) returns the same
   * histogram as histogramFor(3, 7, 7, mode).
   */
  public final synchronized TimingHistogram histogramFor(int group, int kind,
                                                         CollectionMode collectionMode) {
    return histogramFor(group, kind, kind, collectionMode);
  }

  public final synchronized TimingHistogram histogramFor(int group, int kind, int bucket,
                                                         CollectionMode collectionMode) {
    HistogramKey key = new HistogramKey(group, kind, bucket);
    TimingHistogram h;
    // A second request with a different mode makes checkState throw IllegalStateException instead
    // of creating another histogram.
    if (this.histograms.containsKey(key)) {
      h = this.histograms.get(key);
      // An existing histogram must be requested with the same collection mode.
      Preconditions.checkState(h.getMode().equals(collectionMode));
    } else {
      h = new TimingHistogram(this.clock, key, collectionMode);
      this.histograms.put(key, h);
    }
    return h;
  }

  @Override
  public synchronized void dump(Dumper dumper) {
    k_2 dumpErrors = dumper.dumpProto;
    List<h_2> entries = Lists.newArrayListWithCapacity(this.histograms.size());
    for (TimingHistogram h : this.histograms.values()) {
      entries.add(h.toProto());
    }
    dumpErrors.dfb = Iterables.toArray(entries, h_2.class);
  }

  public final synchronized h_2[] getDailyProtos() {
    List<h_2> entries = Lists.newArrayListWithCapacity(this.histograms.size());
    for (TimingHistogram h : this.histograms.values()) {
      if (h.getMode().equals(CollectionMode.AUTOMATIC_DAILY)) {
        entries.add(h.drainToProto());
      }
    }
    return Iterables.toArray(entries, h_2.class);
  }
}
