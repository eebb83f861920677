// Stand-in for Play services' client library (com.google.android.gms.location.LocationAvailability):
// whether locations can be had, carried in an intent extra.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationAvailability {
    static final String EXTRA = "com.google.android.gms.location.EXTRA_LOCATION_AVAILABILITY";
    /** 0 when available, 1000 when not. */
    public final int gzV;
    /** 0 when available, 1000 when not. */
    public final int gzW;

    public LocationAvailability(boolean available) {
        this.gzV = available ? 0 : 1000;
        this.gzW = available ? 0 : 1000;
    }

    /** The availability an intent carries, or null. */
    public static LocationAvailability extractLocationAvailability(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA)) {
            return null;
        }
        return new LocationAvailability(intent.getBooleanExtra(EXTRA, false));
    }

    public final boolean isLocationAvailable() {
        return this.gzV < 1000;
    }
}
