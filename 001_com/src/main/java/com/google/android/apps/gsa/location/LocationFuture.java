package com.google.android.apps.gsa.location;

import android.location.Location;

/**
 * Both onLocationChanged and onError pass to aK, so an error arrives as a null value.
 */
class LocationFuture extends com.google.common.util.concurrent.c_2 implements com.google.android.gms.location.LocationListener {
    LocationFuture() {
    }

    @Override
    public final void onLocationChanged(Location location) {
        super.aK(location);
    }

    public final void onError() {
        super.aK(null);
    }
}
