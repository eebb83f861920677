/*
 * Smoothed RTT in ms for one connectivity state, -1 until the first sample.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

class RttEstimate {
  private long rttMs;
  final RttTracker owner;

  RttEstimate(RttTracker rttTracker) {
    this.owner = rttTracker;
    this.rttMs = -1;
  }

  // Exponential moving average of the samples.
  final synchronized void addSample(long millis) {
    if (this.rttMs == -1) {
      this.rttMs = millis;
    } else {
      // For example 100 then 200 gives 100*0.7+200*0.3, about 130, truncated to long.
      this.rttMs = (long) ((((double) this.rttMs) * 0.7d) + (((double) millis) * 0.30000000000000004d));
    }
  }

  final synchronized long getEstimateMs() {
    return this.rttMs;
  }
}
