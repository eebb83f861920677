package com.google.android.apps.gsa.speech.audio2;

/** Sizes of 16-bit PCM audio, and the channel count of an input channel mask. */
public final class AudioUtils {
    private static final int BYTES_PER_SAMPLE = 2;

    private AudioUtils() {}

    /** The bytes that durationMs of 16-bit audio at sampleRate with channelCount channels take. */
    public static int bytesForDuration(int durationMs, int sampleRate, int channelCount) {
        return (int) ((long) durationMs * sampleRate / 1000) * BYTES_PER_SAMPLE * channelCount;
    }

    /**
     * The channels of an AudioFormat input channel mask, one per set bit: CHANNEL_IN_MONO gives 1,
     * CHANNEL_IN_STEREO 2. An empty mask counts as mono.
     */
    public static int channelCountOf(int channelMask) {
        return Math.max(1, Integer.bitCount(channelMask));
    }

    /** The channels of an AudioFormat input channel mask; see {@link #channelCountOf}. */
    public static int getChannelCount(int channelMask) {
        return channelCountOf(channelMask);
    }

    /** The bytes that one second of 16-bit mono audio at sampleRate takes. */
    public static int getBytesPerSecond(int sampleRate) {
        return sampleRate * BYTES_PER_SAMPLE;
    }
}
