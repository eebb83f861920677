/*
 * Wraps a LocationManager so that reads of the last known location pass the LocationSettings
 * access check first.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.apps.gsa.search.core.google.LocationSettings;

public class PermissionCheckedLocationManager {
  public final LocationManager locationManager;
  private final LocationSettings permissionChecker;

  public PermissionCheckedLocationManager(LocationManager locationManager, LocationSettings permissionChecker) {
    this.locationManager = locationManager;
    this.permissionChecker = permissionChecker;
  }

  public final Location getLastKnownLocation(String provider) {
    // When access is denied, this logs a warning and returns null. That is the same value the
    // system returns when it knows no fix, so callers must handle null either way.
    if (!this.permissionChecker.canAccessLocation(true)) {
      Log.w("SystemLocationManagerIn", "Location access is not permitted");
      return null;
    }
    return this.locationManager.getLastKnownLocation(provider);
  }
}
