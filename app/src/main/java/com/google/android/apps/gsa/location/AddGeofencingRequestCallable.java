/*
 * Submits one caller-built GeofencingRequest with a PendingIntent to the provider's geofencingApi
 * and returns the awaited Status. On a runtime-permission platform without fine permission, no API
 * call is made and a new status 16 is returned instead.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingRequest;

import java.util.concurrent.Callable;

/**
 * Passes a prebuilt GeofencingRequest as is. It uses the same fine-only gate as
 * AddGeofencesCallable, so coarse permission alone gets status 16.
 */
public class AddGeofencingRequestCallable implements Callable {
    final PendingIntent intent;
    final GeofencingRequest geofencingRequest;
    final FixProvider provider;

    public AddGeofencingRequestCallable(FixProvider FixProvider, GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.geofencingRequest = geofencingRequest;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // Because of the short-circuit, hasPermission is consulted only when hasRuntimePermissions
        // is true.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // Any initial trigger or other settings held by the request reach the API unchanged.
            return (Status) this.provider.geofencingApi.addGeofences(this.provider.apiClient, this.geofencingRequest, this.intent).await();
        }
        return new Status(16, "No location permission");
    }
}
