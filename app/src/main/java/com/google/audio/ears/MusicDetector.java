package com.google.audio.ears;

/**
 * Stand-in for the native music detector, which is not part of this build: it detects nothing.
 * init and close only track whether the detector is open, and process scores every buffer 0 (no
 * music), or throws IllegalStateException when the detector was not initialised.
 */
public final class MusicDetector {
    private static int sampleRate;

    private MusicDetector() {
    }

    /** Opens the detector for audio at sampleRate Hz. */
    public static synchronized void init(int rate) {
        sampleRate = rate;
    }

    /** The music score of the first length bytes of audio: always 0, as nothing is detected. */
    public static synchronized float process(byte[] audio, int length) {
        if (sampleRate == 0) {
            throw new IllegalStateException("MusicDetector is not initialized");
        }
        return 0f;
    }

    /** Closes the detector; process then fails until the next init. */
    public static synchronized void close() {
        sampleRate = 0;
    }
}
