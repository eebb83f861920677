package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * One piece of a DataSource's stream: type 1 holds data in a pooled buffer (made by
 * ChunkPool.wrapBuffer, handed back to the pool by release()), type 2 carries the error that
 * ended the stream, type 3 marks its end (EOF).
 */
public class Chunk {
    public static final Chunk EOF = new Chunk(3, null, null, null);

    private final int type;
    private ByteBuffer buffer;
    private final ChunkPool pool;
    private final GsaIOException exception;

    /** An error chunk. */
    public Chunk(GsaIOException exception) {
        this(2, null, null, Preconditions.checkNotNull(exception));
    }

    Chunk(int type, ByteBuffer buffer, ChunkPool pool, GsaIOException exception) {
        this.type = type;
        this.buffer = buffer;
        this.pool = pool;
        this.exception = exception;
    }

    public int getType() {
        return type;
    }

    public GsaIOException getException() {
        return exception;
    }

    /** Bytes left to read in a data chunk; 0 for other chunks. */
    public synchronized int available() {
        return buffer == null ? 0 : buffer.remaining();
    }

    /**
     * Reads up to length bytes of a data chunk and returns how many; -1 at the end of the
     * stream; an error chunk throws its error.
     */
    public synchronized int read(byte[] dest, int offset, int length) throws IOException {
        if (type == 2) {
            throw exception;
        }
        if (type == 3) {
            return -1;
        }
        Preconditions.checkState(buffer != null, "Chunk already released.");
        int count = Math.min(length, buffer.remaining());
        buffer.get(dest, offset, count);
        return count;
    }

    /** Writes the remaining bytes of a data chunk to the channel. */
    public synchronized void writeTo(FileChannel channel) throws IOException {
        Preconditions.checkState(type == 1 && buffer != null);
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }

    /** The remaining bytes of a data chunk, without consuming them. */
    synchronized ByteBuffer data() {
        return buffer == null ? ByteBuffer.allocate(0) : buffer.duplicate();
    }

    /** Gives a data chunk's buffer back to its pool; other chunks have nothing to release. */
    public synchronized void release() {
        if (buffer != null) {
            if (pool != null) {
                pool.recycleBuffer(buffer);
            }
            buffer = null;
        }
    }
}
