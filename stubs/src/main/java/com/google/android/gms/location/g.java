// Stand-in for Play services' client library (com.google.android.gms.location.Geofence).
package com.google.android.gms.location;

public interface g {
    /** The request id. */
    String aBs();
}
