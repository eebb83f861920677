/*
 * Maps each ConnectivityInfo to its RttEstimate. state is the current one, set by reset on every
 * state change, and estimate caches that state's entry after its first sample; RttSampleObserver
 * reads both under this object's lock and creates entries through getEstimate.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.LinkedHashMap;
import java.util.Map;

class RttTracker implements Dumpable {
  private final Map<ConnectivityInfo, RttEstimate> estimates = new BoundedEstimateMap(this);
  ConnectivityInfo state = null;
  RttEstimate estimate = null;

  RttTracker() {
  }

  final synchronized void reset(ConnectivityInfo connectivityInfo) {
    this.state = connectivityInfo;
    // Forces the next sample to look up the new state's entry, which may still hold the average
    // from an earlier visit to that state.
    this.estimate = null;
  }

  final synchronized RttEstimate getEstimate(ConnectivityInfo state) {
    RttEstimate rttEstimate;
    // Lookup uses ConnectivityInfo's equals and hashCode, so a state equal to an earlier one
    // resumes its average.
    rttEstimate = this.estimates.get(state);
    if (rttEstimate == null) {
      rttEstimate = new RttEstimate(this);
      this.estimates.put(state, rttEstimate);
    }
    return rttEstimate;
  }

  @Override
  public synchronized void dump(Dumper dumper) {
    dumper.dumpTitle("RTT estimations");
    dumper.forKey("Number of ConnectivityInfo tracked").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.estimates.size())));
    dumper = dumper.childDumper(null);
    for (Map.Entry entry : this.estimates.entrySet()) {
      ((ConnectivityInfo) entry.getKey()).dump(dumper);
      dumper.dumpFormatted("Latest RTT estimation (ms): %s", Redactable.nonSensitive(Long.valueOf(((RttEstimate) entry.getValue()).getEstimateMs())));
    }
  }

  static class BoundedEstimateMap extends LinkedHashMap<ConnectivityInfo, RttEstimate> {
    final RttTracker owner;

    BoundedEstimateMap(RttTracker rttTracker) {
      this.owner = rttTracker;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<ConnectivityInfo, RttEstimate> entry) {
      // Checked after each put: adding a 257th state evicts the oldest inserted one, since get
      // does not reorder a map built without access order.
      return size() > 256;
    }
  }
}
