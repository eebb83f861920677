// Stand-in for Play services' client library (com.google.android.gms.car.Car.CarConnectionListener):
// hears when a car connects and disconnects.
package com.google.android.gms.car;

public interface e {
    /** A car connected. */
    void BP();

    void onDisconnected();
}
