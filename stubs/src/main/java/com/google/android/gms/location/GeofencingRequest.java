// Stand-in for Play services' client library (com.google.android.gms.location.GeofencingRequest):
// geofences with the trigger to fire when one is added while the device is inside it.
package com.google.android.gms.location;

import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
    final List<ParcelableGeofence> geofences;
    final int initialTrigger;

    GeofencingRequest(List<ParcelableGeofence> geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    /** Builds a request from geofences and its initial trigger. */
    public static final class Builder {
        private final List<ParcelableGeofence> geofences = new ArrayList<>();
        private int initialTrigger = 5;

        /** Adds a geofence. */
        public final Builder addGeofence(Geofence geofence) {
            if (!(geofence instanceof ParcelableGeofence)) {
                throw new IllegalArgumentException("Geofence must be created using Geofence.Builder.");
            }
            this.geofences.add((ParcelableGeofence) geofence);
            return this;
        }

        /** Adds geofences. */
        public final Builder addGeofences(List geofences) {
            for (Object geofence : geofences) {
                addGeofence((Geofence) geofence);
            }
            return this;
        }

        /** Sets the initial trigger. */
        public final Builder setInitialTrigger(int initialTrigger) {
            this.initialTrigger = initialTrigger & 7;
            return this;
        }

        /** Builds the request. */
        public final GeofencingRequest build() {
            if (this.geofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request.");
            }
            return new GeofencingRequest(new ArrayList<>(this.geofences), this.initialTrigger);
        }
    }
}
