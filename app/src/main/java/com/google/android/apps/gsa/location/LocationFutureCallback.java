/*
 * Completes a SettableFuture with the location from a pending request. When the oracle is in state
 * 2, it first merges that location into the oracle.
 */
package com.google.android.apps.gsa.location;

import com.google.common.util.concurrent.SettableFuture;
import android.location.Location;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

class LocationFutureCallback extends NamedFutureCallback {
  final LocationOracleCore oracle;
  final SettableFuture callback;

  LocationFutureCallback(LocationOracleCore locationOracleCore, String name, int deadline, int flags, SettableFuture callback) {
    super(name, deadline, flags);
    this.oracle = locationOracleCore;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object object) {
    final Location location = (Location) object;
    // The state check, the oracle update and the setting of the future all run on the oracle's
    // handler rather than on the callback's thread.
    this.oracle.getHandler().post(new Runnable() {

      @Override
      public void run() {
        if ((location != null) && (oracle.stateMachine.isInState(2))) {
          oracle.addLocations(true, location);
          callback.set(oracle.getBestLocation());
          return;
        }
        callback.set(location);
      }
    });
  }

  @Override
  public void onFailure(Throwable throwable) {
    Logger2.logThrowable("LocationOracle", throwable, "Failed to retrieve new location", new Object[0]);
    // A failure yields null instead of an exception, the same value a null location gives on
    // success.
    this.callback.set(null);
  }
}
