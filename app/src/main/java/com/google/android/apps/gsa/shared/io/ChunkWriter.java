/*
 * Writes the chunks of a DataSource into a FileChannel and completes a SettableFuture when the
 * stream ends or fails. Chunks whose futures are already done are handled in one loop. Only when
 * the next future is still pending does the writer register itself on that future and return; it
 * resumes in onSuccess later.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.nio.channels.FileChannel;

class ChunkWriter implements FutureCallback<Chunk> {
  /**
   * Completed with null at the end of the stream, or with the exception of a failed write, chunk
   * or future; after either, no further chunk is requested.
   */
  private final SettableFuture callback;
  private final DataSource dataSource;
  private final FileChannel channel;

  public ChunkWriter(SettableFuture callback, DataSource dataSource, FileChannel fileChannel) {
    this.callback = callback;
    this.dataSource = dataSource;
    channel = fileChannel;
  }

  @Override
  public void onSuccess(Chunk chunk) {
    // Chunks that are already available are written in this loop; otherwise this callback waits for the next one.
    while (true) {
      switch (chunk.getType()) {
        case 1:
          try {
            chunk.writeTo(channel);
          } catch (IOException e) {
            callback.setException(e);
            return;
          } finally {
            // Runs whether or not the write failed, so every data chunk is released exactly once.
            chunk.release();
          }
          break;
        case 3:
          callback.set(null);
          return;
        case 2:
          callback.setException(chunk.getException());
          return;
        default:
          int type = chunk.getType();
          StringBuilder sb = new StringBuilder(34);
          sb.append("Unexpected chunk type: ");
          sb.append(type);
          throw new AssertionError(sb.toString());
      }
      final ListenableFuture future = dataSource.nextChunk();
      chunk = (Chunk) FutureDescriber.getDoneOrDefault(future, null);
      if (chunk == null) {
        // Registering this same object keeps the channel and the result future. The direct
        // executor runs onSuccess on the thread that completes the future.
        Futures.addCallback(future, this, MoreExecutors.directExecutor());
        return;
      }
    }
  }

  @Override
  public void onFailure(Throwable th) {
    callback.setException(th);
  }
}
