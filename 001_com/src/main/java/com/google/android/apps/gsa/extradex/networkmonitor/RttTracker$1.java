package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.io.ConnectivityInfo;

import java.util.LinkedHashMap;
import java.util.Map;

class RttTracker$1 extends LinkedHashMap<ConnectivityInfo, RttEstimate> {
  final RttTracker owner;

  RttTracker$1(RttTracker rttTracker) {
    this.owner = rttTracker;
  }

  /**
   * A put that reaches 257 entries drops the earliest inserted one. Reads do not reorder entries.
   */
  @Override
  protected boolean removeEldestEntry(Map.Entry<ConnectivityInfo, RttEstimate> entry) {
    return size() > 256;
  }
}
