/*
 * Registers a LocationListener for fused location updates under the given request and blocks for
 * the Status.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.Callable;

class RequestListenerUpdatesCallable implements Callable {
    final com.google.android.gms.location.LocationListener listener;
    final FixProvider provider;
    final LocationRequest request;

    RequestListenerUpdatesCallable(FixProvider FixProvider, LocationRequest locationRequest, com.google.android.gms.location.LocationListener listener) {
        this.provider = FixProvider;
        this.request = locationRequest;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // The permission gate is shared with the other request callables: coarse or fine passes,
        // and pre-runtime-permission devices skip it.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // Listener callbacks are dispatched on the context's main looper, so a slow listener
            // delays that thread. Neither success nor failure changes lastRequestTime.
            return (Status) this.provider.fusedApi.requestLocationUpdates(this.provider.apiClient, this.request, this.listener, this.provider.mContext.getMainLooper()).await();
        }
        // Returned without contacting the API, so the listener is never registered.
        return new Status(16, "No location permission");
    }
}
