// Stand-in for Play services' client library (com.google.android.gms.location.GeofencingRequest):
// geofences with the trigger to fire when one is added while the device is inside it.
package com.google.android.gms.location;

import java.util.List;

public final class GeofencingRequest {
    final List<g_2> geofences;
    final int initialTrigger;

    GeofencingRequest(List<g_2> geofences, int initialTrigger) {
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }
}
