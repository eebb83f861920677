/*
 * Two-stage callback that merges a location history with one current location. The first stage
 * turns the history into fixes and stores them with setFixes. Then, on success or failure alike,
 * refreshLocations waits on locationFuture through a nested callback on the task runner. That
 * callback appends a fresh fix, or falls back to a fix from getBestLastKnownLocation. It completes
 * settableFuture with the list mapped to Locations, or with null when no location is available at
 * all.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

class LocationHistoryRefreshCallback extends NamedFutureCallback {
   final ListenableFuture locationFuture;
   final SettableFuture settableFuture;
   final LocationOracle oracle;

   LocationHistoryRefreshCallback(LocationOracle locationOracle, String name, int priority, int priorityLevel, ListenableFuture locationFuture, SettableFuture settableFuture) {
      super(name, priority, priorityLevel);
      this.oracle = locationOracle;
      this.locationFuture = locationFuture;
      this.settableFuture = settableFuture;
   }

   @Override
   public void onSuccess(Object result) {
      List locations = (List)result;
      LocationOracle locationOracle = this.oracle;
      List fixes;
      if(locations == null) {
         fixes = null;
      } else {
         fixes = new ArrayList(locations.size());
         for(Location location : (List<Location>)locations) {
            fixes.add(locationOracle.newFix(location, 1));
         }
      }

      // A null history leaves the cache's fixes untouched, but the refresh still runs with a null
      // list.
      if(fixes != null) {
         this.oracle.cache.setFixes(fixes);
      }

      this.refreshLocations(fixes);
   }

   @Override
   public void onFailure(Throwable throwable) {
      Logger2.error("LocationOracle", throwable, "Unable to get user location history", new Object[0]);
      // A failed history lookup still runs the refresh, starting from an empty list.
      this.refreshLocations((List)null);
   }

   private final void refreshLocations(List history) {
      class RefreshLocationsCallback extends NamedFutureCallback {
          final List fixes;

          RefreshLocationsCallback(String name, int priority, int priorityLevel, List fixes) {
            super(name, priority, priorityLevel);
            this.fixes = fixes;
          }

          @Override
          public void onSuccess(Object result) {
            Location location = (Location)result;
            List fixList;
            // Without a history, the result holds only the new fix.
            if(this.fixes == null) {
              fixList = new ArrayList();
            } else {
              fixList = this.fixes;
            }

            LocationFix fix;
            if(location == null) {
              // No fresh location: fall back to the best last known one.
              Location lastKnown = oracle.getBestLastKnownLocation();
              if(lastKnown != null) {
                fix = oracle.newFix(lastKnown, 9);
                fixList.add(fix);
                // Here the future is completed before the fix reaches the cache, and among the
                // branches only this one also sets the cache status.
                settableFuture.set(Lists.transform(fixList, LocationOracle.locationExtractor));
                oracle.cache.addFix(fix);
                oracle.cache.setStatus((new LocationQuality()).setMode(9));
              } else {
                settableFuture.set((Object)null);
              }
            } else {
              fix = oracle.newFix(location, 1);
              fixList.add(fix);
              oracle.cache.addFix(fix);
              // For example, a history of three locations plus a fresh one completes the future
              // with four Locations, with the fresh one last.
              settableFuture.set(Lists.transform(fixList, LocationOracle.locationExtractor));
            }

          }

          @Override
          public void onFailure(Throwable throwable) {
            // A failed current-location request falls back the same way, except that the cache
            // status is not set.
            Location lastKnown = oracle.getBestLastKnownLocation();
            if(lastKnown != null) {
              LocationFix fix = oracle.newFix(lastKnown, 9);
              List fixList;
              if(this.fixes == null) {
                fixList = new ArrayList();
              } else {
                fixList = this.fixes;
              }

              fixList.add(fix);
              settableFuture.set(Lists.transform(fixList, LocationOracle.locationExtractor));
              oracle.cache.addFix(fix);
            } else {
              settableFuture.set((Object)null);
            }

          }
      }

      // Runs the nested callback as a non-UI callback once locationFuture completes, carrying the
      // history fixes, possibly null, into it.
      oracle.taskRunner.addNonUiCallback(locationFuture, new RefreshLocationsCallback("refresh locations", 2, 0, history));
   }
}
