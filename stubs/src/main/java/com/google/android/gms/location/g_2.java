// Stand-in for Play services' client library (com.google.android.gms.location.internal.ParcelableGeofence):
// a circular region with the transitions it reports.
package com.google.android.gms.location;

public final class g_2 implements g {
    final String requestId;
    final int transitionTypes;
    final double latitude;
    final double longitude;
    final float radius;
    final long expirationMillis;
    final int loiteringDelay;

    g_2(String requestId, int transitionTypes, double latitude, double longitude, float radius, long expirationMillis, int loiteringDelay) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationMillis = expirationMillis;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public final String aBs() {
        return this.requestId;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof g_2 && this.requestId.equals(((g_2) o).requestId);
    }

    @Override
    public final int hashCode() {
        return this.requestId.hashCode();
    }
}
