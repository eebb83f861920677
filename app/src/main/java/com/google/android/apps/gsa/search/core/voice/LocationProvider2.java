/*
 * Supplies the device location to voice recognition, gated by the location settings.
 * getLastLocation and getLocationString both go through isLocationEnabled and yield null when
 * location may not be used. getLocationString also encodes the best location from
 * LocationOracleCore with LocationParamEncoder.
 */
package com.google.android.apps.gsa.search.core.voice;

import android.location.Location;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.google.LocationParamEncoder;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.speech.location.VoiceLocationProvider;

/**
 * Implementation of {@link VoiceLocationProvider}.
 */
public class LocationProvider2 implements VoiceLocationProvider {
  private final LocationOracleCore locationSource;
  private final LocationSettings locationSettings;

  public LocationProvider2(
      LocationSettings locationSettings, LocationOracleCore locationSource) {
    this.locationSettings = locationSettings;
    this.locationSource = locationSource;
  }

  @Override
  public final Location getLastLocation() {
    return isLocationEnabled() ? locationSource.getBestLocation() : null;
  }

  @Override
  public final String getLocationString() {
    Location lastLocation = getLastLocation();
    // A null from getLastLocation, whether from disabled settings or from no known location, is
    // passed on as a null string instead of being encoded.
    return lastLocation != null
        ? LocationParamEncoder.encodeLocations(lastLocation, null, null)
        : null;
  }

  @Override
  public final boolean isLocationEnabled() {
    DatabaseUtil.checkThread();
    return locationSettings.canUseLocation(true);
  }
}
