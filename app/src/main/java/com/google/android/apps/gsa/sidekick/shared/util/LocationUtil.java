package com.google.android.apps.gsa.sidekick.shared.util;

import android.location.Location;

/** Helpers on android.location.Location values. */
public final class LocationUtil {
  private LocationUtil() {}

  /** The location as the sidekick messages carry it: its latitude and longitude. */
  public static com.google.protos.sidekick.calendar.GeoLocation toProto(Location location) {
    return new com.google.protos.sidekick.calendar.GeoLocation().setLatitude(location.getLatitude())
        .setLongitude(location.getLongitude());
  }

  /** The location that a sidekick message carries, or null when it carries none. */
  public static Location getLocation(com.google.protos.sidekick.calendar.GeoLocation proto) {
    if (proto == null) {
      return null;
    }
    Location location = new Location("sidekick");
    location.setLatitude(proto.latitude);
    location.setLongitude(proto.longitude);
    return location;
  }

  /** The distance in meters between two locations, on the WGS84 ellipsoid. */
  public static float distanceBetween(Location from, Location to) {
    float[] results = new float[1];
    Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(),
        to.getLongitude(), results);
    return results[0];
  }
}
