package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.common.util.concurrent.bc;

class LocationCallbackRunnable implements Runnable {
  final LocationOracleCore oracle;
  final bc callback;

  LocationCallbackRunnable(LocationOracleCore locationOracleCore, bc callback) {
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
    this.callback.aK(location);
  }
}
