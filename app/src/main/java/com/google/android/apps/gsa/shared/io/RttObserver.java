/*
 * Receives a round-trip time sample together with its network type and estimated kilobits per
 * second.
 */
package com.google.android.apps.gsa.shared.io;

public interface RttObserver {
  void onRttObservation(int networkType, long rttMillis, int estimatedKbps);
}
