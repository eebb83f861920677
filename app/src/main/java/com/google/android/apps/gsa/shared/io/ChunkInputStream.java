/*
 * Adapts a chunked DataSource to a blocking InputStream. Reads go through fetchChunk, which keeps
 * the current chunk while it has bytes or is terminal, and otherwise releases it and waits on
 * nextChunk; the chunk then copies into the caller's array. close releases the held chunk and
 * aborts the source only on its first call, and after that available and read throw.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.base.Throwables;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

class ChunkInputStream extends InputStream {
  private final DataSource dataSource;
  private final byte[] singleByteBuffer = new byte[1];
  private Chunk currentChunk;
  private boolean mClosed = false;

  ChunkInputStream(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public final void close() {
    if (!this.mClosed) {
      if (this.currentChunk != null) {
        this.currentChunk.release();
        this.currentChunk = null;
      }
      this.dataSource.abort();
      this.mClosed = true;
    }
  }

  @Override
  public int available() throws IOException {
    if (this.mClosed) {
      throw new GsaIOException(262191);
    } else if (this.currentChunk == null) {
      // Before the first read there is no chunk, so nothing is reported as available.
      return 0;
    } else {
      return this.currentChunk.available();
    }
  }

  @Override
  public int read() throws IOException {
    // Reuses the one-byte array; masking with 0xFF maps a byte value of -1 to 255, so only a read
    // that does not return 1 gives -1.
    return read(this.singleByteBuffer, 0, 1) == 1 ? 0x0FF & this.singleByteBuffer[0] : -1;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (this.mClosed) {
      throw new GsaIOException(262191);
    }
    return fetchChunk().read(buffer, offset, length);
  }

  // Returns the current chunk while it still has data or is terminal; otherwise blocks
  // for the next one.
  private final Chunk fetchChunk() throws IOException {
    // A terminal chunk is kept, so later reads keep reaching it instead of fetching past the end.
    if ((this.currentChunk != null) && ((this.currentChunk.getType() != 1)
        || (this.currentChunk.available() > 0))) {
      return this.currentChunk;
    }
    if (this.currentChunk != null) {
      this.currentChunk.release();
      this.currentChunk = null;
    }
    try {
      // get blocks the calling thread until the source delivers a chunk or fails.
      this.currentChunk = (Chunk) this.dataSource.nextChunk().get();
      return this.currentChunk;
    } catch (InterruptedException e) {
      throw new GsaIOException(e, 262192);
    } catch (ExecutionException e2) {
      // Unchecked causes are rethrown as they are, and checked ones, including IOException, come
      // out wrapped in RuntimeException; a missing cause falls back to the ExecutionException
      // itself.
      Throwable cause = e2.getCause();
      if (cause == null) {
        cause = e2;
      }
      throw Throwables.propagate(cause);
    }
  }
}
