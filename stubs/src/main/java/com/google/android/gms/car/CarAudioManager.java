// Stand-in for Play services' client library (com.google.android.gms.car.CarAudioManager): a connected
// car's audio; only a connected car provides one.
package com.google.android.gms.car;

public abstract class CarAudioManager {
    /** Whether the stream supports recording. */
    public abstract boolean kn(int stream) throws CarNotConnectedException;

    /** The stream's recording configurations. */
    public abstract CarAudioConfiguration[] ko(int stream) throws CarNotConnectedException;

    /** The minimum buffer size in bytes. */
    public abstract int aT(int stream, int configuration) throws CarNotConnectedException;

    /** Makes a recording. */
    public abstract CarAudioRecord I(int stream, int configuration, int bufferSizeInBytes) throws CarNotConnectedException, CarNotSupportedException;

    /** Waits up to the time for the car to grant audio focus. */
    public abstract void bb(long timeoutMillis) throws CarNotConnectedException;

    /** Waits up to the time for the car to release audio focus. */
    public abstract void bc(long timeoutMillis) throws CarNotConnectedException;
}
