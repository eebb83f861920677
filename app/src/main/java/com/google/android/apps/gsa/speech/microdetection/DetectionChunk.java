package com.google.android.apps.gsa.speech.microdetection;

/** Where one chunk read by DetectionAudio lies in its buffer: size bytes from offset. */
public class DetectionChunk {
    public final int offset;
    public final int size;

    public DetectionChunk(int offset, int size) {
        this.offset = offset;
        this.size = size;
    }
}
