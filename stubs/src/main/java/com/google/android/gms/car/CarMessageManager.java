// Stand-in for Play services' client library (com.google.android.gms.car.CarMessageManager): messages
// to a connected car; only a connected car provides one.
package com.google.android.gms.car;

public abstract class CarMessageManager {
    /** The listener for messages from the car. */
    public Object fSY;

    /** Claims the message category. */
    public abstract void kq(int category) throws CarNotConnectedException;

    /** Sends a message. */
    public abstract void J(int category, int type, int value) throws CarNotConnectedException;

    /** Releases the manager. */
    public abstract void awB();
}
