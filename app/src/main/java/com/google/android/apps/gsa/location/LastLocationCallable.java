/*
 * Returns the fused API's last known location for the provider's client.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.AndroidVersion;

import java.util.concurrent.Callable;

class LastLocationCallable implements Callable {
    final FixProvider provider;

    LastLocationCallable(FixProvider FixProvider) {
        this.provider = FixProvider;
    }

    @Override
    public Object call() {
        // The permission check is skipped on devices without runtime permissions; otherwise either
        // coarse or fine suffices. With neither, call returns null rather than a Status, so
        // callers must handle null.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            return this.provider.fusedApi.getLastLocation(this.provider.apiClient);
        }
        return null;
    }
}
