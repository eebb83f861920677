/*
 * Registers the given geofence list against a PendingIntent and returns the geofencingApi Status
 * after waiting for it. On a runtime-permission platform without fine permission, it returns a
 * locally made status 16 instead.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Makes the same fine-only check and the same geofencingApi.a call with list and intent as
 * AddGeofencesCallable.
 */
public class AddGeofencesIdsCallable implements Callable {
    final PendingIntent intent;
    final List geofences;
    final FixProvider provider;

    public AddGeofencesIdsCallable(FixProvider FixProvider, List list, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.geofences = list;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // await() blocks the thread running call() until the geofencing API returns its
            // Status, which is passed back without inspection.
            return (Status) this.provider.geofencingApi.addGeofences(this.provider.apiClient, this.geofences, this.intent).await();
        }
        return new Status(16, "No location permission");
    }
}
