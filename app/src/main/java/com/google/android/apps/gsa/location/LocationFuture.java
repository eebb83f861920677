package com.google.android.apps.gsa.location;

import android.location.Location;

/**
 * Both onLocationChanged and onError pass to set, so an error arrives as a null value.
 */
class LocationFuture extends com.google.common.util.concurrent.AbstractFuture implements com.google.android.gms.location.LocationListener {
    LocationFuture() {
    }

    @Override
    public final void onLocationChanged(Location location) {
        super.set(location);
    }

    public final void onError() {
        super.set(null);
    }
}
