// Stand-in for Play services' client library (com.google.android.gms.location.internal.ParcelableGeofence):
// a circular region with the transitions it reports.
package com.google.android.gms.location.internal;

import com.google.android.gms.location.Geofence;

public final class ParcelableGeofence implements Geofence {
    public final String requestId;
    public final int transitionTypes;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final long expirationMillis;
    public final int loiteringDelay;

    /**
     * Play services' constructor rejects an out-of-range latitude, longitude or radius, but this
     * stub stores any value unchecked.
     */
    public ParcelableGeofence(String requestId, int transitionTypes, double latitude, double longitude, float radius, long expirationMillis, int loiteringDelay) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationMillis = expirationMillis;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ParcelableGeofence && this.requestId.equals(((ParcelableGeofence) o).requestId);
    }

    @Override
    public final int hashCode() {
        return this.requestId.hashCode();
    }
}
