// Stand-in for Play services' client library (com.google.android.gms.location.Geofence).
package com.google.android.gms.location;

import com.google.android.gms.location.internal.ParcelableGeofence;

public interface Geofence {
    /** The request id. */
    String getRequestId();

    /** Builds a geofence. */
    public static final class Builder {
        /** The request id. */
        public String gzB;
        /** The transition types (1 enter, 2 exit, 4 dwell). */
        public int gzC;
        /** The loitering delay for dwell transitions, in milliseconds. */
        public int gzI = -1;
        private double latitude;
        private double longitude;
        private float radius;
        private boolean regionSet;
        private long expirationMillis = Long.MIN_VALUE;

        /** Sets the circular region. */
        public final Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.regionSet = true;
            return this;
        }

        /** Sets the expiration; negative never expires. */
        public final Builder setExpirationDuration(long millis) {
            this.expirationMillis = millis;
            return this;
        }

        /** Builds the geofence. */
        public final ParcelableGeofence build() {
            if (this.gzB == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (this.gzC == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if ((this.gzC & 4) != 0 && this.gzI < 0) {
                throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELLING.");
            }
            if (this.expirationMillis == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            if (!this.regionSet) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            return new ParcelableGeofence(this.gzB, this.gzC, this.latitude, this.longitude, this.radius, this.expirationMillis, this.gzI);
        }
    }
}
