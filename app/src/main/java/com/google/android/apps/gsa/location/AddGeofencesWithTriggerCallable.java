/*
 * Registers a list of geofences with the geofencing API for a PendingIntent and blocks on await
 * until the API returns a Status. The API client, permission checker and geofencing API all come
 * from the shared FixProvider.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.Callable;

public class AddGeofencesWithTriggerCallable implements Callable {
    final PendingIntent intent;
    final List geofences;
    final FixProvider provider;

    public AddGeofencesWithTriggerCallable(FixProvider FixProvider, List list, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.geofences = list;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // On runtime-permission devices only fine location is accepted here; coarse alone fails
        // the check. Without it nothing is sent to the API, and a locally built Status with code
        // 16 is returned instead.
        if (AndroidVersion.hasRuntimePermissions
                && !this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            return new Status(16, "No location permission");
        }
        // Unlike AddGeofencesCallable, the list goes through GeofencingRequest.Builder with setInitialTrigger(6) and is sent as the
        // build() result.
        com.google.android.gms.location.GeofencingRequest.Builder builder = new com.google.android.gms.location.GeofencingRequest.Builder();
        builder.addGeofences(this.geofences);
        builder.setInitialTrigger(6);
        // The Status from await is returned unchanged, failures included, so callers must check
        // its code themselves.
        return (Status) this.provider.geofencingApi.addGeofences(this.provider.apiClient, builder.build(), this.intent).await();
    }
}
