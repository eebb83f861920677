// Stand-in for Play services' client library (com.google.android.gms.location.GeofencingApi): hands
// geofences on to the platform's proximity alerts.
package com.google.android.gms.location;

import com.google.android.gms.location.internal.ParcelableGeofence;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingApi {
    /** Each geofence id with its fence and the intent it fires. */
    private final Map<String, Object[]> fences = new LinkedHashMap<>();

    GeofencingApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Adds the request's geofences. */
    public final PendingResult addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        // The request's initial trigger is dropped in this stub, unlike Play services, which can
        // fire at once for a fence the device is already inside.
        return add(client, request.geofences, intent);
    }

    /** Adds the geofences. */
    public final PendingResult addGeofences(GoogleApiClient client, List geofences, PendingIntent intent) {
        List<ParcelableGeofence> list = new ArrayList<>();
        for (Object geofence : geofences) {
            list.add((ParcelableGeofence) geofence);
        }
        return add(client, list, intent);
    }

    private synchronized PendingResult add(GoogleApiClient client, List<ParcelableGeofence> geofences, PendingIntent intent) {
        LocationManager manager = manager(client);
        if (manager == null) {
            return PendingResult.of(new Status(1000, "GEOFENCE_NOT_AVAILABLE"));
        }
        for (ParcelableGeofence fence : geofences) {
            this.fences.put(fence.requestId, new Object[]{fence, intent});
            // Only centre, radius and expiration reach the platform alert in this stub, so
            // transition types and loitering delay are ignored and the intent fires on each entry
            // and exit, unlike Play services.
            manager.addProximityAlert(fence.latitude, fence.longitude, fence.radius, fence.expirationMillis, intent);
        }
        return PendingResult.of(new Status(0));
    }

    /** Removes the geofences with these ids. */
    public final synchronized PendingResult removeGeofences(GoogleApiClient client, List ids) {
        LocationManager manager = manager(client);
        List<PendingIntent> touched = new ArrayList<>();
        for (Object id : ids) {
            Object[] entry = this.fences.remove(id);
            if (entry != null && !touched.contains(entry[1])) {
                touched.add((PendingIntent) entry[1]);
            }
        }
        // An alert is removed by its intent, so the intent's other fences are added back.
        for (PendingIntent intent : touched) {
            if (manager != null) {
                manager.removeProximityAlert(intent);
                for (Object[] entry : this.fences.values()) {
                    if (intent.equals(entry[1])) {
                        ParcelableGeofence fence = (ParcelableGeofence) entry[0];
                        manager.addProximityAlert(fence.latitude, fence.longitude, fence.radius, fence.expirationMillis, intent);
                    }
                }
            }
        }
        return PendingResult.of(new Status(0));
    }

    /** Removes the geofences that fire this intent. */
    public final synchronized PendingResult removeGeofences(GoogleApiClient client, PendingIntent intent) {
        this.fences.values().removeIf(entry -> intent.equals(entry[1]));
        LocationManager manager = manager(client);
        if (manager != null) {
            manager.removeProximityAlert(intent);
        }
        return PendingResult.of(new Status(0));
    }
}
