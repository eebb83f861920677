// Stand-in for Play services' client library (com.google.android.gms.car.CarNotSupportedException).
package com.google.android.gms.car;

public class CarNotSupportedException extends Exception {
    public CarNotSupportedException(String message) {
        super(message);
    }
}
