// Stand-in for Play services' client library (com.google.android.gms.car.CarAudioManager): a connected
// car's audio; only a connected car provides one.
package com.google.android.gms.car;

public abstract class q {
    /** Whether the stream supports recording. */
    public abstract boolean kn(int stream) throws an;

    /** The stream's recording configurations. */
    public abstract CarAudioConfiguration[] ko(int stream) throws an;

    /** The minimum buffer size in bytes. */
    public abstract int aT(int stream, int configuration) throws an;

    /** Makes a recording. */
    public abstract t I(int stream, int configuration, int bufferSizeInBytes) throws an, ao;

    /** Waits up to the time for the car to grant audio focus. */
    public abstract void bb(long timeoutMillis) throws an;

    /** Waits up to the time for the car to release audio focus. */
    public abstract void bc(long timeoutMillis) throws an;
}
