/*
 * Merges freshly drained histogram records into the stored HistogramStatsProto when PersistedProto
 * applies the update, returning a new proto. Records are matched by HistogramKey: each matching
 * pair becomes one combined record, and unmatched ones pass through as they are. Output order
 * follows HashMap iteration, not input order.
 */
package com.google.android.apps.gsa.search.core.cache.persist;

import com.google.common.collect.Iterables;
import android.annotation.TargetApi;

import com.google.android.apps.gsa.storage.ProtoUpdater;
import com.google.android.apps.gsa.search.core.cache.HistogramKey;
import com.google.android.apps.gsa.search.core.cache.proto.HistogramStatsProto;
import com.google.common.base.Preconditions;
import com.google.common.e.a.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StatsMerger implements ProtoUpdater {
  private final h_2[] existing;

  @Override
  public final Object apply(Object currentData) {
    HistogramStatsProto current = (HistogramStatsProto) currentData;
    // With nothing stored yet, the drained records become the stored list unchanged.
    h_2[] merged = current.stats != null ? mergeArrays(this.existing,
                                                                         current.stats) : this.existing;
    HistogramStatsProto result = new HistogramStatsProto();
    result.stats = merged;
    return result;
  }

  StatsMerger(h_2[] existing) {
    this.existing = existing;
  }

  public static h_2[] mergeArrays(h_2[] a, h_2[] b) {
    Map<HistogramKey, h_2> map = new HashMap<>();
    // If a holds two records with one key, the later replaces the earlier. Duplicates in b instead
    // merge with whatever is already mapped.
    for (h_2 proto : a) {
      map.put(new HistogramKey(proto), proto);
    }
    for (h_2 proto : b) {
      HistogramKey key = new HistogramKey(proto);
      if (map.containsKey(key)) {
        map.put(key, mergePair(proto, map.get(key)));
      } else {
        map.put(key, proto);
      }
    }
    return Iterables.toArray(map.values(), h_2.class);
  }

  /**
   * Arrays.copyOf needs Android API level 9.
   */
  @TargetApi(9)
  private static h_2 mergePair(h_2 a, h_2 b) {
    Preconditions.checkArgument(new HistogramKey(a).equals(new HistogramKey(b)));

    h_2 merged = new h_2();
    merged.nh(a.hIv);
    merged.nf(a.hIt);
    merged.ng(a.hIu);
    merged.ni(a.hIy + b.hIy);
    merged.bz(Math.min(a.hIA, b.hIA));
    merged.bx(Math.max(a.hIw, b.hIw));
    merged.by(a.hIx + b.hIx);
    // a's slots are zero-padded to the longer length, then b's are added slot by slot, so [1,2]
    // and [0,1,3] give [1,3,3].
    merged.hIz = Arrays.copyOf(a.hIz, Math.max(a.hIz.length, b.hIz.length));
    for (int i = 0; i < b.hIz.length; i++) {
      merged.hIz[i] += b.hIz[i];
    }
    return merged;
  }
}
