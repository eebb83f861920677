/*
 * Turns bytes written through readInto and chunks handed to offerChunk into a queue of chunks that
 * readers take one at a time through nextChunk futures. Written bytes collect in one pool buffer
 * that flushBuffer turns into ready chunks in three cases: a reader is waiting, the next write
 * would not fit, or a chunk is offered. A chunk of any type other than 1, or abort, sets a final
 * chunk that every waiting and later future receives. All state is guarded by mLock. Each mutating
 * path ends in drainPending, which keeps the rule that futures wait only while no data is
 * buffered.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

public class BufferedQueueDataSource extends AbstractDataSource implements ChunkSource {
    /**
     * Collects bytes from readInto; null when nothing is held, and kept null once currentChunk is
     * set.
     */
    private ByteBuffer buffer;
    private final ChunkPool chunkPool;
    /**
     * Once set, handed to every remaining and later request, and any later offered chunk is
     * released instead of queued.
     */
    private Chunk currentChunk;
    private final Object mLock = new Object();
    /**
     * Futures from nextChunk that are not yet completed, served in FIFO order.
     */
    private final Queue<SettableFuture> pendingFutures = new ArrayDeque();
    /**
     * Chunks ready to hand out, in the order they were produced.
     */
    private final Queue<Chunk> readyChunks = new ArrayDeque();

    public BufferedQueueDataSource(ChunkPool chunkPool) {
        this.chunkPool = chunkPool;
    }

    @Override
    public int getContentSize() {
        return -1;
    }

    @Override
    public void abort() {
        // Releases queued chunks and drops unread buffered bytes; clear resets the position to 0,
        // which releaseBuffer requires, and then the error chunk completes every waiting future.
        synchronized (this.mLock) {
            while (!this.readyChunks.isEmpty()) {
                Chunk chunk = this.readyChunks.remove();
                chunk.release();
            }
            if (this.buffer != null) {
                ((Buffer) this.buffer).clear();
                releaseBuffer();
            }
            this.currentChunk = new Chunk(new GsaIOException(262182));
            drainPending();
        }
    }

    @Override
    public ListenableFuture nextChunk() {
        SettableFuture chunkFuture;
        synchronized (this.mLock) {
            chunkFuture = SettableFuture.create();
            // The future is queued before draining, so it completes at once when data is buffered
            // or a final chunk is set; otherwise it waits for the next write or offer.
            this.pendingFutures.add(chunkFuture);
            drainPending();
        }
        return chunkFuture;
    }

    @Override
    public final void offerChunk(Chunk chunk) {
        synchronized (this.mLock) {
            // After a final chunk, further offers are released and dropped.
            if (this.currentChunk != null) {
                Preconditions.checkState(this.buffer == null);
                chunk.release();
                return;
            }
            Preconditions.checkState(this.pendingFutures.isEmpty() || !hasBufferedData());
            // Earlier written bytes are flushed first so they stay ahead of the offered chunk in
            // the queue.
            if (this.buffer != null && this.buffer.position() > 0) {
                flushBuffer();
            }
            // Type 1 chunks join the data queue; any other type ends the stream, and the buffer,
            // emptied by the flush above, goes back to the pool.
            if (chunk.getType() == 1) {
                this.readyChunks.add(chunk);
            } else {
                this.currentChunk = chunk;
                if (this.buffer != null) {
                    releaseBuffer();
                }
            }
            drainPending();
        }
    }

    public final void readInto(int dataSize, BufferConsumer consumer) {
        synchronized (this.mLock) {
            // Once a final chunk is set, the consumer is not called and the bytes are dropped.
            if (this.currentChunk != null) {
                Preconditions.checkState(this.buffer == null);
            } else {
                // A partly filled buffer is flushed when the new write would not fit in the space
                // left, so the write starts in an empty buffer.
                if (this.buffer != null && this.buffer.position() > 0 && dataSize > this.buffer.remaining()) {
                    flushBuffer();
                }
                if (this.buffer == null) {
                    ByteBuffer b = this.chunkPool.obtainBuffer();
                    // A buffer without a backing array goes back to the pool and a pool array is
                    // wrapped instead, so the held buffer always has an array.
                    if (!b.hasArray()) {
                        this.chunkPool.recycleBuffer(b);
                        b = ByteBuffer.wrap(this.chunkPool.obtainArray());
                    }
                    Preconditions.checkState(b.position() == 0);
                    Preconditions.checkState(b.limit() == b.capacity());
                    Preconditions.checkState(b.hasArray());
                    this.buffer = b;
                }
                // A write larger than the whole buffer gets a new array half again its size, so
                // 10000 bytes gives a 15000-byte array; the pool buffer, empty at this point, is
                // returned first.
                if (dataSize > this.buffer.capacity()) {
                    Logger2.logError("BufferedQueueDataSource", "Requested buffer that's too large: %d bytes.", Integer.valueOf(dataSize));
                    releaseBuffer();
                    byte[] bytes = new byte[(dataSize * 3) / 2];
                    this.buffer = ByteBuffer.wrap(bytes);
                }
                Preconditions.checkState(this.buffer.remaining() >= dataSize);
                Preconditions.checkNotNull(this.buffer);
                ((Buffer) this.buffer).limit(this.buffer.position() + dataSize);
                try {
                    consumer.accept(this.buffer);
                } finally {
                    ((Buffer) this.buffer).limit(this.buffer.capacity());
                }
                drainPending();
            }
        }
    }

    @Override
    public final int getPendingCount() {
        synchronized (this.mLock) {
            Preconditions.checkState(this.pendingFutures.isEmpty() || !hasBufferedData());
            // Positive when chunks are ahead of readers, negative when futures wait: two ready
            // chunks plus a partly filled buffer give 3, while no data and two waiting futures
            // give -2.
            int pendingCount = this.readyChunks.size() - this.pendingFutures.size();
            if (this.buffer != null && this.buffer.position() > 0) {
                pendingCount++;
            }
            return pendingCount;
        }
    }

    private boolean hasBufferedData() {
        return !this.readyChunks.isEmpty() || (this.buffer != null && this.buffer.position() > 0);
    }

    private void drainPending() {
        // Each waiting future takes the oldest ready chunk; the buffer is flushed only once the
        // ready queue is empty, so flushed bytes follow chunks already queued.
        while (!this.pendingFutures.isEmpty() && hasBufferedData()) {
            if (this.readyChunks.isEmpty()) {
                flushBuffer();
            }
            this.pendingFutures.remove().set(this.readyChunks.remove());
        }
        // The same final chunk instance completes every remaining future.
        if (this.currentChunk != null) {
            while (!this.pendingFutures.isEmpty()) {
                this.pendingFutures.remove().set(this.currentChunk);
            }
            Preconditions.checkState(this.buffer == null);
        }
        Preconditions.checkState(this.pendingFutures.isEmpty() || !hasBufferedData());
    }

    private void flushBuffer() {
        Preconditions.checkState(this.currentChunk == null);
        ByteBuffer buffer = Preconditions.checkNotNull(this.buffer);
        Preconditions.checkState(buffer.position() > 0);
        // A direct buffer is handed over whole as a chunk and no longer held, so the next write
        // obtains a new one.
        if (buffer.isDirect()) {
            Queue<Chunk> queue = this.readyChunks;
            ByteBuffer byteBufferArray = this.buffer;
            queue.add(this.chunkPool.wrapBuffer(byteBufferArray));
            this.buffer = null;
            return;
        }
        ((Buffer) buffer).flip();
        while (buffer.hasRemaining()) {
            ByteBuffer userBuffer = this.chunkPool.obtainBuffer();
            BufferCopier.copyBytes(buffer, userBuffer);
            this.readyChunks.add(this.chunkPool.wrapBuffer(userBuffer));
        }
        ((Buffer) buffer).clear();
        this.buffer = buffer;
    }

    private void releaseBuffer() {
        Preconditions.checkNotNull(this.buffer);
        // Needs an empty buffer, so callers clear or flush first; direct buffers and arrays each
        // go back through their matching pool method.
        Preconditions.checkState(this.buffer.position() == 0);
        Preconditions.checkNotNull(this.buffer);
        if (this.buffer.isDirect()) {
            this.chunkPool.recycleBuffer(this.buffer);
        } else {
            this.chunkPool.recycleArray(this.buffer.array());
        }
        this.buffer = null;
    }
}
