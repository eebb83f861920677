/*
 * Starts fused location updates whose listener is a LocationFuture, so the first location
 * delivered completes that future. The call blocks only until the request itself is accepted or
 * rejected.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.Callable;

class RequestFutureUpdatesCallable implements Callable {
    final LocationFuture locationFuture;
    final FixProvider provider;
    final LocationRequest request;

    RequestFutureUpdatesCallable(FixProvider FixProvider, LocationRequest locationRequest, LocationFuture locationFuture) {
        this.provider = FixProvider;
        this.request = locationRequest;
        this.locationFuture = locationFuture;
    }

    @Override
    public Object call() {
        // The usual gate applies: it is skipped without runtime permissions, and otherwise either
        // coarse or fine permission passes.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // Callbacks run on the provider's own looper from getLooper, not the main looper used
            // by the listener and callback variants. lastRequestTime is not touched here.
            return (Status) this.provider.fusedApi.requestLocationUpdates(this.provider.apiClient, this.request, this.locationFuture, this.provider.getLooper()).await();
        }
        // Without permission the future is never registered and stays incomplete.
        // RequestResultHandler treats any non-zero code like this one as an error.
        return new Status(16, "No location permission");
    }
}
