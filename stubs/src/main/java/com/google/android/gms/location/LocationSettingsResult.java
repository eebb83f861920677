// Stand-in for Play services' client library (com.google.android.gms.location.LocationSettingsResult).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Has no getLocationSettingsStates(), unlike the library.
 */
public final class LocationSettingsResult implements Result {
    public final Status fXf;
    public final LocationSettingsStates gAo;

    public LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.fXf = status;
        this.gAo = states;
    }

    @Override
    public final Status getStatus() {
        return this.fXf;
    }
}
