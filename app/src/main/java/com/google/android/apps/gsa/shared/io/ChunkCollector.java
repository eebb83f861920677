/*
 * Reads an entire response body into memory and completes responseFuture with a
 * CompletedHttpResponse once the data source yields a terminal chunk. Data chunks (type 1) are
 * kept in arrival order. The next chunk is read in the same loop while its future is already done,
 * and the collector registers itself as the callback again only when a future is still pending.
 * Types 2 and 3 end collection and become the final chunk of the CompletedDataSource; a failed
 * chunk future fails responseFuture.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;

class ChunkCollector implements FutureCallback {
  private final HttpResponseData responseData;
  private final DataSource dataSource;
  private final SettableFuture responseFuture;
  private final ArrayDeque collectedChunks;

  public ChunkCollector(SettableFuture responseFuture,
      HttpResponseData responseData,
      DataSource dataSource) {
    this.responseFuture = responseFuture;
    this.responseData = responseData;
    this.dataSource = dataSource;
    this.collectedChunks = new ArrayDeque();
  }

  @Override
  public void onSuccess(Object value) {
    Chunk chunk = (Chunk) value;
    while (true) {
      switch (chunk.getType()) {
        case 1:
          // Keep reading synchronously while chunks are already available.
          this.collectedChunks.add(chunk);
          ListenableFuture nextFuture = this.dataSource.nextChunk();
          // A null result means the future is not done yet; collection then resumes in onSuccess
          // when it completes, and the loop avoids nesting callbacks for chunks that are already
          // available.
          chunk = (Chunk) FutureDescriber.getDoneOrDefault(nextFuture, null);
          if (chunk == null) {
            Futures.addCallback(nextFuture, this, MoreExecutors.directExecutor());
            return;
          }
          continue;
        case 2:
        case 3:
          // The terminal chunk is stored apart from the collected data chunks.
          this.responseFuture.set(
              new CompletedHttpResponse(this.responseData,
                  new CompletedDataSource(this.collectedChunks, chunk)));
          return;
        default:
          throw new AssertionError(
              new StringBuilder(34).append(
                  "Unexpected chunk type: ").append(chunk.getType()).toString());
      }
    }
  }

  @Override
  public void onFailure(Throwable thrown) {
    this.responseFuture.setException(thrown);
  }
}
