/*
 * Value key of three ints used for HashMap lookups in HistogramCache and StatsMerger. Equal keys
 * always hash alike because equals and hashCode use the same three fields.
 */
package com.google.android.apps.gsa.search.core.cache;

import com.google.common.e.a.h_2;

import java.util.Arrays;

public class HistogramKey {
  final int kind;
  final int group;
  final int bucket;

  /**
   * Reads hIv, hIt and hIu as group, kind and bucket, the same fields mergePair writes through nh,
   * nf and ng.
   */
  public HistogramKey(h_2 proto) {
    this(proto.hIv, proto.hIt, proto.hIu);
  }

  public HistogramKey(int group, int kind, int bucket) {
    this.group = group;
    this.kind = kind;
    this.bucket = bucket;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if ((obj instanceof HistogramKey)) {
      HistogramKey other = (HistogramKey) obj;
      result = (this.group == other.group) && (this.kind == other.kind) && (this.bucket == other.bucket);
    }
    return result;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{Integer.valueOf(this.group), Integer.valueOf(this.kind), Integer.valueOf(this.bucket)});
  }
}
