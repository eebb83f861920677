// Stand-in for Play services' client library (com.google.android.gms.car.CarNotConnectedException).
package com.google.android.gms.car;

/**
 * Checked exception, defaulting to a fixed message.
 */
public class CarNotConnectedException extends Exception {
    public CarNotConnectedException() {
        super("Car not connected");
    }

    public CarNotConnectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
