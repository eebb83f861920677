/*
 * Reads the last known location and the current location availability from the fused API and
 * returns them together as one LocationWithSource.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.AndroidVersion;

import java.util.concurrent.Callable;

class LocationAndAvailabilityCallable implements Callable {
    final FixProvider provider;

    LocationAndAvailabilityCallable(FixProvider FixProvider) {
        this.provider = FixProvider;
    }

    @Override
    public Object call() {
        LocationWithSource locationWithSource;
        // The gate matches the other callables: skipped without runtime permissions, otherwise
        // coarse or fine suffices.
        if (!AndroidVersion.hasRuntimePermissions
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || this.provider.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // Both values are read synchronously. createFix receives 1 along with the availability
            // object, which the API may return as null.
            locationWithSource = new LocationWithSource(this.provider.fusedApi.getLastLocation(this.provider.apiClient), LocationOracleCore.createFix(1, this.provider.fusedApi.getLocationAvailability(this.provider.apiClient)));
        } else {
            // Without permission no fused API call is made: the location is null and the fix is
            // built from 8 with no availability.
            locationWithSource = new LocationWithSource(null, LocationOracleCore.createFix(8, null));
        }
        return locationWithSource;
    }
}
