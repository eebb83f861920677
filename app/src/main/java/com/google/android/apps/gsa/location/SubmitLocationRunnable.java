/*
 * Feeds one location into the oracle, but only while the oracle is in state 2; in any other state
 * the location is dropped.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.location.metadata.LocationQuality;

class SubmitLocationRunnable implements Runnable {
  final LocationOracleCore oracle;
  final Location location;
  final LocationQuality source;

  SubmitLocationRunnable(LocationOracleCore locationOracleCore, Location location, LocationQuality locationQuality) {
    this.oracle = locationOracleCore;
    this.location = location;
    this.source = locationQuality;
  }


  @Override
  public void run() {
    if (this.oracle.stateMachine.isInState(2)) {
      // With a source, the location is wrapped as a LocationFix; without one, it goes in as a bare
      // location through addLocations.
      if (this.source != null) {
        this.oracle.addFixes(true, new LocationFix(this.location, this.source));
      }
      else {
        this.oracle.addLocations(true, this.location);
      }
    }
  }
}
