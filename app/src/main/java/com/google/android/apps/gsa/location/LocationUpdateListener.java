/*
 * GMS location listener that adds each reported location to the oracle cache as a fix built by
 * newFix(location, 3).
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

class LocationUpdateListener implements com.google.android.gms.location.LocationListener {
    final LocationOracle oracle;

    LocationUpdateListener(LocationOracle oracle) {
        this.oracle = oracle;
    }

    @Override
    public final void onLocationChanged(Location location) {
        oracle.cache.addFix(oracle.newFix(location, 3));
    }
}
