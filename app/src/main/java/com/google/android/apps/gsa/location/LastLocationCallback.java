/*
 * Future callback that stores a single Location result in the oracle's location cache as a new
 * fix.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

class LastLocationCallback extends NamedFutureCallback {
   final LocationOracle oracle;

   LastLocationCallback(LocationOracle locationOracle, String name, int priority, int priorityLevel) {
      super(name, priority, priorityLevel);
      this.oracle = locationOracle;
   }

   @Override
   public void onSuccess(Object result) {
      Location location = (Location)result;
      // A null result is only logged, and the cache keeps its current fixes.
      if(location == null) {
         Logger2.warning("LocationOracle", "No location returned by GMS core getLastLocation()");
      } else {
         // Wraps the location in a fix through newFix before adding it to the cache.
         this.oracle.cache.addFix(this.oracle.newFix(location, 1));
      }

   }

   @Override
   public void onFailure(Throwable throwable) {
      // Failures are logged and leave the cache unchanged.
      Logger2.error("LocationOracle", throwable, "Exception thrown by GMS core getLastLocation()", new Object[0]);
   }
}
