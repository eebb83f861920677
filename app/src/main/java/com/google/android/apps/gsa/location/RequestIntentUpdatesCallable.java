/*
 * Starts fused location updates for a LocationRequest, delivered to a PendingIntent, and blocks
 * for the Status of the registration.
 */
package com.google.android.apps.gsa.location;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.Callable;

public class RequestIntentUpdatesCallable implements Callable {
    final PendingIntent intent;
    final FixProvider provider;
    final LocationRequest request;

    public RequestIntentUpdatesCallable(FixProvider FixProvider, LocationRequest locationRequest, PendingIntent pendingIntent) {
        this.provider = FixProvider;
        this.request = locationRequest;
        this.intent = pendingIntent;
    }

    @Override
    public Object call() {
        // Either coarse or fine permission suffices, and the check is skipped entirely on devices
        // without runtime permissions.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // Unlike RequestUpdatesCallable, success does not record lastRequestTime and failure
            // is not logged; the Status comes back as-is.
            return (Status) this.provider.fusedApi.requestLocationUpdates(this.provider.apiClient, this.request, this.intent).await();
        }
        // No API call is made in this branch; the caller gets a local Status with code 16.
        return new Status(16, "No location permission");
    }
}
