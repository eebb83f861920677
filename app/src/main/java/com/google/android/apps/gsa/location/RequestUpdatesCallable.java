/*
 * Requests fused location updates to a PendingIntent and, when the registration succeeds, stores
 * the caller's timestamp in the provider's shared lastRequestTime. The remove callables reset that
 * value to 0 on success, so together they track whether an intent request is active and since
 * when.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.Callable;

class RequestUpdatesCallable implements Callable {
    final PendingIntent intent;
    final FixProvider provider;
    final LocationRequest request;
    /**
     * The value written to lastRequestTime on success. It comes from the caller and is never read
     * from a clock here.
     */
    final long timestamp;

    RequestUpdatesCallable(FixProvider FixProvider, LocationRequest locationRequest, PendingIntent pendingIntent, long timestamp) {
        this.provider = FixProvider;
        this.request = locationRequest;
        this.intent = pendingIntent;
        this.timestamp = timestamp;
    }

    @Override
    public Object call() {
        Status locationPermissionDenied;
        // Either coarse or fine permission is enough; on devices without runtime permissions the
        // check is skipped.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            final Status status = (Status) this.provider.fusedApi.requestLocationUpdates(this.provider.apiClient, this.request, this.intent).await();
            // Only code 0 records the timestamp. Any other code is logged and leaves
            // lastRequestTime unchanged, while the Status is still returned to the caller.
            if (status.fZy == 0) {
                this.provider.lastRequestTime.set(this.timestamp);
                locationPermissionDenied = status;
            } else {
                Logger2.log("GmsLocationProvider", "Error requesting location updates: %d", Integer.valueOf(status.fZy));
                locationPermissionDenied = status;
            }
        } else {
            // The API is not contacted, so lastRequestTime is unchanged and the caller gets a
            // Status with code 16.
            locationPermissionDenied = new Status(16, "No location permission");
        }
        return locationPermissionDenied;
    }
}
