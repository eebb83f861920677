// Stand-in for Play services' client library (com.google.android.gms.location.LocationSettingsRequest):
// the location requests whose settings are to be checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    final List<LocationRequest> requests;
    final boolean alwaysShow;

    LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();
        /** Whether the resolution dialog is always to be shown. */
        public boolean gAl;

        public final Builder addLocationRequest(LocationRequest request) {
            this.requests.add(request);
            return this;
        }

        public final LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(this.requests), this.gAl);
        }
    }
}
