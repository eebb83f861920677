// Stand-in for Play services' client library (com.google.android.gms.car.CarNotSupportedException).
package com.google.android.gms.car;

public class ao extends Exception {
    public ao(String message) {
        super(message);
    }
}
