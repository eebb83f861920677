// Stand-in for Play services' client library (com.google.android.gms.car.CarAudioConfiguration).
package com.google.android.gms.car;

public final class CarAudioConfiguration {
    /** The sample rate in Hz. */
    public final int sampleRate;

    public CarAudioConfiguration(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
