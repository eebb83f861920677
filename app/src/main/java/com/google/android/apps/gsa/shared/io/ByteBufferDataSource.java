/*
 * Serves a fixed ByteBuffer as a sequence of pooled chunks. Each nextChunk copies as much
 * remaining data as fits into a buffer from chunkPool and returns it in an already completed
 * future, then returns Chunk.EOF once the buffer is used up. Reads move the shared buffer position
 * under mLock. duplicate gives a separate reader that starts again from position zero.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class ByteBufferDataSource
    implements DataSource {
  private final ChunkPool chunkPool;
  private final ByteBuffer buffer;
  private final Object mLock = new Object();

  @Override
  public Object clone() {
    return duplicate();
  }

  public ByteBufferDataSource(ByteBuffer buffer, ChunkPool chunkPool) {
    this.buffer = buffer;
    this.chunkPool = chunkPool;
  }

  @Override
  public int getContentSize() {
    synchronized (this.mLock) {
      // Reports the limit, not the remaining bytes, so the size stays the same as reads move
      // forward.
      return this.buffer.limit();
    }
  }

  @Override
  public void abort() {
  }

  @Override
  public ListenableFuture nextChunk() {
    Chunk wrapBuffer;
    synchronized (this.mLock) {
      if (this.buffer.hasRemaining()) {
        ByteBuffer target = this.chunkPool.obtainBuffer();
        // Advances this.buffer by the number of bytes copied, so the next call continues where
        // this one stopped.
        BufferCopier.copyBytes(this.buffer, target);
        wrapBuffer = this.chunkPool.wrapBuffer(target);
      } else {
        wrapBuffer = Chunk.EOF;
      }
    }
    return Futures.immediateFuture(wrapBuffer);
  }

  @Override
  public final boolean isCloneable() {
    return true;
  }

  @Override
  public final DataSource duplicate() {
    return new ByteBufferDataSource(
        synchronizedDuplicate(this.buffer, this.mLock), this.chunkPool);
  }

  private static ByteBuffer synchronizedDuplicate(ByteBuffer buffer, Object lock) {
    synchronized (lock) {
      // The duplicate shares the content but has its own position, and rewind makes the copy
      // replay the full content from zero.
      buffer = buffer.duplicate();
      ((Buffer) buffer).rewind();
    }
    return buffer;
  }
}
