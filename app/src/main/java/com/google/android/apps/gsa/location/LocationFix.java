/*
 * Pairs a platform Location with its LocationQuality metadata in two final fields; only code in
 * this package can construct one.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.location.metadata.LocationQuality;

public final class LocationFix {
    public final Location location;
    public final LocationQuality metadata;

    LocationFix(Location location, LocationQuality metadata) {
        this.location = location;
        this.metadata = metadata;
    }
}
