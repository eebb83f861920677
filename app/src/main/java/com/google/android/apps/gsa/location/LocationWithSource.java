/*
 * Holds a Location together with its LocationQuality in final fields, storing both references as
 * given with no copying or null checks.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.location.metadata.LocationQuality;

public class LocationWithSource {
  public final Location location;
  public final LocationQuality source;

  public LocationWithSource(Location location, LocationQuality locationQuality) {
    this.location = location;
    this.source = locationQuality;
  }
}
