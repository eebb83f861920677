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

    /**
     * How many readers share the audio of a microphone opened in this mode (a MediaRecorder audio
     * source): the hotword source (1999) feeds the hotword detector and the recognizer that it
     * starts, two; any other source one.
     */
    public static int getInputType(int mode) {
        return mode == 1999 ? 2 : 1;
    }

    /**
     * The language tags that a recognition config lists, each entry split at commas, trimmed, and
     * empty ones dropped; none for a null array.
     */
    public static java.util.List<String> parseLanguages(String[] languages) {
        java.util.List<String> parsed = new java.util.ArrayList<>();
        if (languages != null) {
            for (String entry : languages) {
                if (entry == null) {
                    continue;
                }
                for (String tag : entry.split(",")) {
                    if (!tag.trim().isEmpty()) {
                        parsed.add(tag.trim());
                    }
                }
            }
        }
        return parsed;
    }
}
