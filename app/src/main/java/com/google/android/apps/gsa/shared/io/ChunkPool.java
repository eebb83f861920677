package com.google.android.apps.gsa.shared.io;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Keeps the byte arrays behind data chunks for reuse. Every array it hands out has CHUNK_SIZE
 * bytes; arrays of any other size that come back are left to the garbage collector.
 */
public class ChunkPool {
    static final int CHUNK_SIZE = 8192;
    private static final int MAX_POOLED = 32;

    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public byte[] obtainArray() {
        synchronized (free) {
            byte[] array = free.poll();
            if (array != null) {
                return array;
            }
        }
        return new byte[CHUNK_SIZE];
    }

    public void recycleArray(byte[] array) {
        if (array == null || array.length != CHUNK_SIZE) {
            return;
        }
        synchronized (free) {
            if (free.size() < MAX_POOLED) {
                free.push(array);
            }
        }
    }

    public byte[] obtainBytes() {
        return obtainArray();
    }

    public void releaseBytes(byte[] array) {
        recycleArray(array);
    }

    /** An empty buffer at position 0 whose limit is its capacity. */
    public ByteBuffer obtainBuffer() {
        return ByteBuffer.wrap(obtainArray());
    }

    public void recycleBuffer(ByteBuffer buffer) {
        if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            recycleArray(buffer.array());
        }
    }

    /** Turns a filled buffer (data before its position) into a data chunk owned by this pool. */
    public Chunk wrapBuffer(ByteBuffer buffer) {
        ((Buffer) buffer).flip();
        return new Chunk(1, buffer, this, null);
    }
}
