/*
 * Completes the given future with the oracle's best location, loading fallback locations first
 * when the oracle's state machine is in state 2.
 */
package com.google.android.apps.gsa.location;

import com.google.common.util.concurrent.SettableFuture;
import android.location.Location;


class LocationCallbackRunnable implements Runnable {
  final LocationOracleCore oracle;
  /**
   * Set once per run() call, with whatever getBestLocation returns.
   */
  final SettableFuture callback;

  LocationCallbackRunnable(LocationOracleCore locationOracleCore, SettableFuture callback) {
    this.oracle = locationOracleCore;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Fallbacks load first so getBestLocation can choose among them.
    if (this.oracle.stateMachine.isInState(2)) {
      this.oracle.loadFallbackLocations();
    }
    Location location = this.oracle.getBestLocation();
    this.callback.set(location);
  }
}
