/*
 * Future callback that turns a location history result into fixes and replaces the fix list of the
 * oracle's cache with them through setFixes.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

import java.util.ArrayList;
import java.util.List;

class LocationHistoryCallback extends NamedFutureCallback {
   final LocationOracle oracle;

   LocationHistoryCallback(LocationOracle locationOracle, String name, int priority, int priorityLevel) {
      super(name, priority, priorityLevel);
      this.oracle = locationOracle;
   }

   @Override
   public void onSuccess(Object result) {
      List locations = (List)result;
      if(locations == null) {
         // A null history is only logged, so the cache keeps whatever fixes it had.
         Logger2.warning("LocationOracle", "No location history returned by ContextManager");
      } else {
        LocationCache locationCache = oracle.cache;
        LocationOracle locationOracle = oracle;
        List fixes;
        if(locations == null) {
           fixes = null;
        } else {
           // Sized to the history and filled in the same order, with one newFix per Location. An
           // empty history yields an empty list, which is still passed to setFixes.
           fixes = new ArrayList(locations.size());
           for(Location location : (List<Location>)locations) {
              fixes.add(locationOracle.newFix(location, 1));
           }
        }
        locationCache.setFixes(fixes);
      }

   }

   @Override
   public void onFailure(Throwable throwable) {
      Logger2.error("LocationOracle", throwable, "Exception thrown by ContextManager obtaining location history", new Object[0]);
   }
}
