/*
 * Adds a list of geofences tied to a PendingIntent through the provider's geofencingApi and blocks
 * on the result once the fine-location gate passes. The shared FixProvider supplies the API
 * client, the permission checker and the geofencing API.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Geofences require fine permission, and coarse alone gets status 16. The location-update
 * callables accept either permission.
 */
public class AddGeofencesCallable implements Callable {
    final PendingIntent intent;
    final List geofences;
    final FixProvider provider;

    public AddGeofencesCallable(FixProvider FixProvider, List list, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.geofences = list;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // When hasRuntimePermissions is false, the permission check is skipped and the add always
        // runs.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            return (Status) this.provider.geofencingApi.addGeofences(this.provider.apiClient, this.geofences, this.intent).await();
        }
        return new Status(16, "No location permission");
    }
}
