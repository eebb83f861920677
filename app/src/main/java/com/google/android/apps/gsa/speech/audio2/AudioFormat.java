package com.google.android.apps.gsa.speech.audio2;

/** The format that recorded audio is encoded in for a log: its sample rate and channel count. */
public class AudioFormat {
    public final int sampleRate;
    public final int channelCount;

    public AudioFormat(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
