package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A body that has been read to its end: it replays the collected data chunks, then the final
 * chunk (end of stream or error), or hands all its bytes over at once with takeContents().
 */
public class CompletedDataSource extends AbstractDataSource {
    private final ArrayDeque chunks;
    private final Chunk finalChunk;

    CompletedDataSource(ArrayDeque chunks, Chunk finalChunk) {
        this.chunks = chunks;
        this.finalChunk = finalChunk;
    }

    @Override
    public synchronized ListenableFuture nextChunk() {
        Chunk next = (Chunk) chunks.poll();
        return Futures.immediateFuture(next != null ? next : finalChunk);
    }

    @Override
    public synchronized void abort() {
        while (!chunks.isEmpty()) {
            ((Chunk) chunks.remove()).release();
        }
    }

    @Override
    public int getContentSize() {
        return -1;
    }

    /**
     * All remaining bytes in one array-backed buffer whose array is exactly their length; the
     * chunks go back to their pool. A body that ended in an error throws that error.
     */
    public synchronized ByteBuffer takeContents() throws GsaIOException {
        if (finalChunk.getType() == 2) {
            abort();
            throw finalChunk.getException();
        }
        int size = 0;
        for (Object chunk : chunks) {
            size += ((Chunk) chunk).available();
        }
        ByteBuffer contents = ByteBuffer.allocate(size);
        while (!chunks.isEmpty()) {
            Chunk chunk = (Chunk) chunks.remove();
            contents.put(chunk.data());
            chunk.release();
        }
        contents.flip();
        return contents;
    }
}
