// Stand-in for Play services' client library (com.google.android.gms.location.GeofencingRequest.Builder).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    private final List<g_2> geofences = new ArrayList<>();
    private int initialTrigger = 5;

    /** Adds a geofence. */
    public final k_2 a(g geofence) {
        if (!(geofence instanceof g_2)) {
            throw new IllegalArgumentException("Geofence must be created using Geofence.Builder.");
        }
        this.geofences.add((g_2) geofence);
        return this;
    }

    /** Adds geofences. */
    public final k_2 aY(List geofences) {
        for (Object geofence : geofences) {
            a((g) geofence);
        }
        return this;
    }

    /** Sets the initial trigger. */
    public final k_2 lu(int initialTrigger) {
        this.initialTrigger = initialTrigger & 7;
        return this;
    }

    /** Builds the request. */
    public final GeofencingRequest aBu() {
        if (this.geofences.isEmpty()) {
            throw new IllegalArgumentException("No geofence has been added to this request.");
        }
        return new GeofencingRequest(new ArrayList<>(this.geofences), this.initialTrigger);
    }
}
