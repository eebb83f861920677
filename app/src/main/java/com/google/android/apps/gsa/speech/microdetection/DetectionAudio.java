package com.google.android.apps.gsa.speech.microdetection;

import java.io.IOException;
import java.io.InputStream;

/**
 * The recent audio of a detector: a buffer of bufferSizeBytes that chunks of idealBufferBytes are
 * read into, one after the other. Each chunk lies whole in the buffer; when the next one would not
 * fit at the end, reading starts over at the front. Chunks hold whole frames of bytesPerFrame bytes
 * (two bytes per sample and channel).
 */
public class DetectionAudio {
    private final int idealBufferBytes;
    private final int bytesPerFrame;
    private final int channelCount;
    private final byte[] buffer;
    private int writeOffset;

    public DetectionAudio(int idealBufferBytes, int bufferSizeBytes, int bytesPerFrame, int channelCount) {
        if (idealBufferBytes <= 0 || bufferSizeBytes < idealBufferBytes) {
            throw new IllegalArgumentException(
                    "Chunk of " + idealBufferBytes + " bytes does not fit a buffer of " + bufferSizeBytes);
        }
        this.idealBufferBytes = idealBufferBytes;
        this.bytesPerFrame = bytesPerFrame;
        this.channelCount = channelCount;
        this.buffer = new byte[bufferSizeBytes];
    }

    /** The buffer that chunks are read into; a chunk's offset and size point into it. */
    public byte[] getBytes() {
        return buffer;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Reads the next chunk from stream, blocking until it is full or the stream ends. The chunk is
     * shorter than idealBufferBytes only at the end of the stream, and it is cut to whole frames.
     */
    public DetectionChunk read(InputStream stream) throws IOException {
        if (writeOffset + idealBufferBytes > buffer.length) {
            writeOffset = 0;
        }
        int size = 0;
        while (size < idealBufferBytes) {
            int read = stream.read(buffer, writeOffset + size, idealBufferBytes - size);
            if (read == -1) {
                break;
            }
            size += read;
        }
        if (bytesPerFrame > 0) {
            size -= size % bytesPerFrame;
        }
        DetectionChunk chunk = new DetectionChunk(writeOffset, size);
        writeOffset += size;
        return chunk;
    }

    /**
     * A copy of the audio that ends with the last chunk read, at most durationMs long at
     * bytesPerSecond (cut to whole frames); only what the buffer holds before that point.
     */
    public byte[] getAudioTail(int durationMs, int bytesPerSecond, int lastChunkBytes) {
        int want = (int) ((long) durationMs * bytesPerSecond / 1000);
        if (bytesPerFrame > 0) {
            want -= want % bytesPerFrame;
        }
        int length = Math.min(Math.max(want, lastChunkBytes), writeOffset);
        byte[] tail = new byte[length];
        System.arraycopy(buffer, writeOffset - length, tail, 0, length);
        return tail;
    }
}
