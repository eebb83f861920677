package com.google.android.apps.gsa.speech.audio2;

/** Recorded audio: 16-bit PCM samples at sampleRate, with channelCount interleaved channels. */
public class AudioData {
    public final int sampleRate;
    public final int channelCount;
    public final byte[] audioBytes;

    public AudioData(int sampleRate, int channelCount, byte[] audioBytes) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioBytes = audioBytes;
    }
}
