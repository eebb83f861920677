// Stand-in for Play services' client library (com.google.android.gms.location.LocationCallback):
// hears of new locations and of changes in their availability.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
