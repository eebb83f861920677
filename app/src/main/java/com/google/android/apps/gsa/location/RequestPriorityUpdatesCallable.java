/*
 * Builds a fresh LocationRequest from an interval and a priority and registers a LocationCallback
 * for it on the fused API, then blocks for the Status.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.Callable;

public class RequestPriorityUpdatesCallable implements Callable {
    final FixProvider provider;
    final long interval;
    final int priority;
    final com.google.android.gms.location.LocationCallback callback;

    public RequestPriorityUpdatesCallable(FixProvider FixProvider, long interval, int priority, com.google.android.gms.location.LocationCallback callback) {
        this.provider = FixProvider;
        this.interval = interval;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public Object call() {
        // Updates proceed if coarse or fine permission is held, or if the device has no runtime
        // permissions.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // The fastest interval is fixed at 500 ms whatever interval is passed. With interval
            // 10000 and the caller's priority, updates target about every 10 seconds but may
            // arrive as often as every half second. Callbacks run on the main looper.
            return (Status) this.provider.fusedApi.requestLocationUpdates(this.provider.apiClient, new LocationRequest().setInterval(this.interval).setFastestInterval(500L).setPriority(this.priority), this.callback, this.provider.mContext.getMainLooper()).await();
        }
        return new Status(16, "No location permission");
    }
}
