/*
 * Passes chunks from a producer to readers that pull them with nextChunk, and buffers whichever
 * side arrives first. Both queues and the terminal chunk are guarded by mLock. Each change ends
 * with drainQueues, so waiting futures and queued data chunks are never both left over. Once a
 * non-data chunk is offered or abort is called, that terminal chunk goes to every current and
 * later reader, and any further offered chunk is released.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.Queue;

public class BufferedDataSource extends AbstractDataSource implements ChunkSource {
  /**
   * Futures returned by nextChunk that have no chunk yet; non-empty only while chunks is empty.
   */
  private final Queue waiters = new ArrayDeque();
  private final Queue chunks = new ArrayDeque();
  public Chunk terminalChunk;
  public final Object mLock = new Object();

  @Override
  public int getContentSize() {
    // The total length of pushed data is not known in advance, so -1 is reported.
    return -1;
  }

  @Override
  public void abort() {
    synchronized (this.mLock) {
      while (!this.chunks.isEmpty()) {
        ((Chunk) this.chunks.remove()).release();
      }
      // Replaces any earlier terminal chunk, so pending and later readers get this error instead
      // of data.
      this.terminalChunk = new Chunk(new GsaIOException(262182));
      drainQueues();
    }
  }

  @Override
  public ListenableFuture nextChunk() {
    SettableFuture future;
    synchronized (this.mLock) {
      future = SettableFuture.create();
      this.waiters.add(future);
      drainQueues();
    }
    return future;
  }

  @Override
  public final void offerChunk(Chunk chunk) {
    synchronized (this.mLock) {
      if (this.terminalChunk != null) {
        chunk.release();
      } else {
        Preconditions.checkState(this.waiters.isEmpty() || this.chunks.isEmpty());
        // Type 1 is a data chunk and is queued; any other type ends the stream.
        if (chunk.getType() == 1) {
          this.chunks.add(chunk);
        } else {
          this.terminalChunk = chunk;
        }
        drainQueues();
      }
    }
  }

  // Hands queued data chunks to waiting readers; once a terminal chunk is set, every
  // remaining reader receives it.
  private final void drainQueues() {
    while ((!this.waiters.isEmpty()) && (!this.chunks.isEmpty())) {
      ((SettableFuture) this.waiters.remove()).set((Chunk) this.chunks.remove());
    }
    if (this.terminalChunk != null) {
      while (!this.waiters.isEmpty()) {
        ((SettableFuture) this.waiters.remove()).set(this.terminalChunk);
      }
    }
    Preconditions.checkState(this.waiters.isEmpty() || this.chunks.isEmpty());
  }

  @Override
  public final int getPendingCount() {
    int size;
    synchronized (this.mLock) {
      Preconditions.checkState(this.waiters.isEmpty() || this.chunks.isEmpty());
      // Positive means buffered chunks and negative means waiting readers; for example, 2 waiters
      // and no chunks gives -2.
      size = this.chunks.size() - this.waiters.size();
    }
    return size;
  }
}
