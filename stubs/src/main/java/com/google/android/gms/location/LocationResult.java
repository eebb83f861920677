// Stand-in for Play services' client library (com.google.android.gms.location.LocationResult): the
// locations of one delivery, oldest first.
package com.google.android.gms.location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    public final List gAg;

    public LocationResult(List locations) {
        this.gAg = Collections.unmodifiableList(locations);
    }
}
