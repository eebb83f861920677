/*
 * Wraps a GeofenceManager, built with the geofence intent from NotificationRefreshService, and
 * edits its geofences map directly. After each change the current set is pushed: add and remove
 * wait on the fix provider's location future and pass that location to updateGeofences, while
 * clear calls refreshGeofences with no location. Each blocking wait sits between DebugLevels enter
 * and exit calls. If the location lookup fails, the map stays changed but updateGeofences is not
 * called.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import android.content.Context;
import android.location.Location;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.sidekick.main.geofence.GeofenceManager;
import com.google.android.gms.location.internal.ParcelableGeofence;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class GeofenceHelper
{
  /**
   * The GeofenceManager that holds the geofences map and the fix provider that every method here
   * uses.
   */
  final GeofenceManager helper;
  
  public GeofenceHelper(Context context, FixProvider fixProvider, PhenotypeSettings phenotypeSettings)
  {
    this.helper = new GeofenceManager(fixProvider, phenotypeSettings, NotificationRefreshService.getGeofenceIntent(context));
  }
  
  public final void addGeofences(Map geofences)
  {
    GeofenceManager manager = this.helper;
    // putAll overwrites entries whose keys already exist, so adding a geofence again replaces its
    // value instead of adding a second one.
    manager.geofences.putAll(geofences);
    try
    {
      DebugLevels.enterBlockingCall();
      try
      {
        // Blocks until the current location is known.
        manager.updateGeofences((Location)manager.fixProvider.getLocationFuture().get());
      }
      finally
      {
        // Being in finally, exitBlockingCall runs even when get() throws.
        DebugLevels.exitBlockingCall();
      }
    }
    catch (ExecutionException executionException)
    {
      Logger2.error("GeofenceHelperWithoutLi", executionException, "Unable to get location", new Object[0]);
    }
    catch (InterruptedException interruptedException)
    {
      // Sets the interrupt flag again so callers can still see the interruption; the updated set
      // is not pushed in this case.
      Thread.currentThread().interrupt();
    }
  }
  
  public final void clearGeofences()
  {
    GeofenceManager manager = this.helper;
    manager.geofences.clear();
    manager.refreshGeofences();
  }
  
  /**
   * Drops every geofence whose getRequestId() value is in the list. Ids that match nothing are ignored.
   */
  public final void removeGeofences(List requestIds)
  {
    GeofenceManager manager = this.helper;
    // Matches are gathered first and removed in a second loop, because removing from the map while
    // iterating its keySet could throw ConcurrentModificationException.
    Set matches = Sets.newHashSet();
    for (ParcelableGeofence geofence : (Set<ParcelableGeofence>)manager.geofences.keySet())
    {
      if (requestIds.contains(geofence.getRequestId())) {
        matches.add(geofence);
      }
    }
    for (ParcelableGeofence geofence : (Set<ParcelableGeofence>)matches)
    {
      manager.geofences.remove(geofence);
    }
    List ids = Lists.newArrayList();
    ids.addAll(requestIds);
    if (manager.geofences.isEmpty()) {
      ids.add("notification_9223372036854775807");
    }
    try
    {
      DebugLevels.enterBlockingCall();
      try
      {
        manager.updateGeofences((Location)manager.fixProvider.getLocationFuture().get());
      }
      finally
      {
        DebugLevels.exitBlockingCall();
      }
    }
    catch (ExecutionException executionException)
    {
      Logger2.error("GeofenceHelperWithoutLi", executionException, "Unable to get location", new Object[0]);
    }
    catch (InterruptedException interruptedException)
    {
      Thread.currentThread().interrupt();
    }
  }
}
