// Stand-in for Play services' client library (com.google.android.gms.car.CarNotConnectedException).
package com.google.android.gms.car;

public class an extends Exception {
    public an() {
        super("Car not connected");
    }

    public an(String message, Throwable cause) {
        super(message, cause);
    }
}
