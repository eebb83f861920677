/*
 * Gives callers gated access to a LocationOracleCore: each read returns null, and each request
 * returns a null future, unless LocationSettings reports location both enabled and allowed. The
 * constructor either acquires a running lock, when the oracle says to use local, or asks for a
 * delegate. It also registers itself with the DestroyableRegistry, so destroy later releases the
 * lock or cancels the delegate.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.libraries.velour.DestroyableRegistry;
import com.google.android.libraries.velour.api.Destroyable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class LocationProvider implements Destroyable {
   public static final int PRIORITY_HIGH_ACCURACY = 100;
   public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
   private final LocationOracleCore oracle;
   private final LocationSettings locationSettings;
   private final RunningLock runningLock;
   private final Cancelable cancelable;

   public LocationProvider(LocationOracleCore locationOracle, LocationSettings locationSettings, DestroyableRegistry registry) {
      this.oracle = locationOracle;
      this.locationSettings = locationSettings;
      // At most one of runningLock and cancelable is set, which lets destroy tell the two modes
      // apart.
      if(this.oracle.shouldUseLocal()) {
         this.runningLock = this.oracle.newRunningLock("LocationProvider");
         this.runningLock.acquire();
         this.cancelable = null;
      } else {
         this.runningLock = null;
         this.cancelable = this.oracle.requestDelegate("LocationProvider");
      }

      registry.register(this);
   }

   public boolean canUseLocation() {
      return this.locationSettings.isLocationEnabled(false) && this.locationSettings.isLocationAllowed(false);
   }

   /** The oracle's best location, or null when location cannot be used. */
   public Location getBestLocation() {
      return !this.canUseLocation() ? null : this.oracle.getBestLocation();
   }

   /** The oracle's last known fix, or null when location cannot be used. */
   public Location getLastKnownLocation() {
      return !this.canUseLocation() ? null : this.oracle.getLastKnownLocation();
   }

   public Location getCachedLocation() {
      // Returns the same result as getBestLocation.
      return !this.canUseLocation()?null:this.oracle.getBestLocation();
   }

   public ListenableFuture requestNewLocation(int accuracy) {
      Object future;
      if(!this.canUseLocation()) {
         // Location settings are checked before the accuracy, so an invalid accuracy with location
         // off still yields an immediate null future rather than an exception.
         future = Futures.immediateFuture((Object)null);
      } else {
         int highAccuracy = 100;
         if(accuracy == highAccuracy) {
            // High accuracy requests an update with true, and balanced accuracy with false.
            future = this.oracle.requestLocationUpdate(true);
         } else {
            int balancedAccuracy = 102;
            // Only PRIORITY_HIGH_ACCURACY and PRIORITY_BALANCED_POWER_ACCURACY are accepted. For
            // example, 101 throws "Invalid accuracy: 101".
            if(accuracy != balancedAccuracy) {
               StringBuilder message = new StringBuilder(29);
               throw new IllegalArgumentException(message.append("Invalid accuracy: ").append(accuracy).toString());
            }

            future = this.oracle.requestLocationUpdate(false);
         }
      }

      return (ListenableFuture)future;
   }

   @Override
   public final void destroy() {
      if(this.runningLock != null) {
         this.runningLock.release();
      } else if(this.cancelable != null) {
         this.cancelable.cancel();
      }

   }
}
