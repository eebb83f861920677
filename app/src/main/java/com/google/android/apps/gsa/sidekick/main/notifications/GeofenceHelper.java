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
  final GeofenceManager helper;
  
  public GeofenceHelper(Context paramContext, FixProvider paramFixProvider, PhenotypeSettings paramPhenotypeSettings)
  {
    this.helper = new GeofenceManager(paramFixProvider, paramPhenotypeSettings, NotificationRefreshService.getGeofenceIntent(paramContext));
  }
  
  public final void addGeofences(Map paramMap)
  {
    GeofenceManager localGeofenceManager = this.helper;
    // Entries with keys already present are replaced before the manager is updated.
    localGeofenceManager.geofences.putAll(paramMap);
    try
    {
      // Marks the blocking location wait for debug tracking. The finally block always ends the
      // mark, even when get() throws.
      DebugLevels.enterBlockingCall();
      try
      {
        // Blocks until the current location is known.
        localGeofenceManager.updateGeofences((Location)localGeofenceManager.fixProvider.getLocationFuture().get());
      }
      finally
      {
        DebugLevels.exitBlockingCall();
      }
    }
    catch (ExecutionException localExecutionException)
    {
      // Without a location the new entries stay in the map, but updateGeofences is not called.
      Logger2.error("GeofenceHelperWithoutLi", localExecutionException, "Unable to get location", new Object[0]);
    }
    catch (InterruptedException localInterruptedException)
    {
      // Restores the interrupt flag so callers still see the interruption.
      Thread.currentThread().interrupt();
    }
  }
  
  public final void clearGeofences()
  {
    GeofenceManager localGeofenceManager = this.helper;
    localGeofenceManager.geofences.clear();
    // Clearing alone does not reach the manager; refreshGeofences applies the now-empty map.
    localGeofenceManager.refreshGeofences();
  }
  
  /**
   * Drops every geofence whose getRequestId() value is in the list. Ids that match nothing are ignored.
   */
  public final void removeGeofences(List paramList)
  {
    GeofenceManager localGeofenceManager = this.helper;
    // Matches are collected first and removed afterwards. Removing while iterating keySet would
    // throw ConcurrentModificationException.
    Set localSet = Sets.newHashSet();
    for (ParcelableGeofence localGeofence : (Set<ParcelableGeofence>)localGeofenceManager.geofences.keySet())
    {
      if (paramList.contains(localGeofence.getRequestId())) {
        localSet.add(localGeofence);
      }
    }
    for (ParcelableGeofence localGeofence : (Set<ParcelableGeofence>)localSet)
    {
      localGeofenceManager.geofences.remove(localGeofence);
    }
    List localList = Lists.newArrayList();
    localList.addAll(paramList);
    if (localGeofenceManager.geofences.isEmpty()) {
      localList.add("notification_9223372036854775807");
    }
    try
    {
      DebugLevels.enterBlockingCall();
      try
      {
        localGeofenceManager.updateGeofences((Location)localGeofenceManager.fixProvider.getLocationFuture().get());
      }
      finally
      {
        DebugLevels.exitBlockingCall();
      }
    }
    catch (ExecutionException localExecutionException)
    {
      Logger2.error("GeofenceHelperWithoutLi", localExecutionException, "Unable to get location", new Object[0]);
    }
    catch (InterruptedException localInterruptedException)
    {
      Thread.currentThread().interrupt();
    }
  }
}
