// Stand-in for Play services' client library (com.google.android.gms.car.CarAudioRecord): a recording
// from a connected car's microphone; only a connected car provides one.
package com.google.android.gms.car;

public abstract class CarAudioRecord {
    /** 1 once recording has started. */
    public int mState;

    public abstract int read(byte[] buffer, int offset, int length) throws CarNotConnectedException;

    public abstract void startRecording() throws CarNotConnectedException;

    public abstract void stop();

    public abstract void release();
}
