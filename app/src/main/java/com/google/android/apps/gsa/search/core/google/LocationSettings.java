package com.google.android.apps.gsa.search.core.google;

/**
 * Whether the app may use the device's location: the user's location setting, the system's
 * location mode and the location permissions. Each check takes whether a refusal is to be logged.
 */
public interface LocationSettings {
    /** The app's own location setting is on. */
    boolean isLocationEnabled(boolean logRefusal);

    /** The system lets the app have a location: location is on and a location permission granted. */
    boolean isLocationAllowed(boolean logRefusal);

    /** Both of the above. */
    boolean canUseLocation(boolean logRefusal);

    /** A location permission is granted. */
    boolean canAccessLocation(boolean logRefusal);

    void addListener(ConnectivityCallback listener);

    void removeListener(ConnectivityCallback listener);
}
