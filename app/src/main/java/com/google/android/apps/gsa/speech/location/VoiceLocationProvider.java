package com.google.android.apps.gsa.speech.location;

import android.location.Location;

/** The device location as voice requests send it, when the user allows its use. */
public interface VoiceLocationProvider {
  /** The best known location, or null when location may not be used or none is known. */
  Location getLastLocation();

  /** The last location encoded for a request parameter, or null. */
  String getLocationString();

  /** The user allows voice requests to use the location. */
  boolean isLocationEnabled();
}
