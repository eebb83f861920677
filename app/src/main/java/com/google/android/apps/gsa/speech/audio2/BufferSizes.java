package com.google.android.apps.gsa.speech.audio2;

/** Sizes of the reads that an audio source makes, for 16-bit mono PCM. */
public final class BufferSizes {
    private BufferSizes() {
    }

    /**
     * The bytes of one chunk of chunkMillis milliseconds at sampleRate, times the number of readers
     * that share the capture (at least one), so that one read serves every reader's chunk.
     */
    public static int computeBufferSize(int chunkMillis, int sampleRate, int readerCount) {
        int chunkBytes = sampleRate * chunkMillis / 1000 * 2;
        return chunkBytes * Math.max(1, readerCount);
    }
}
