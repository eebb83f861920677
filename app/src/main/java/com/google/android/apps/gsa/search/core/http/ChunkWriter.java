package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.stream.Chunk;
import com.google.android.apps.gsa.search.core.stream.ChunkConsumer;
import com.google.android.apps.gsa.search.core.stream.ChunkProducer;
import com.google.android.apps.gsa.shared.exception.GsaIOException;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes sequentially numbered chunks to a {@link ChunkConsumer}.
 */
public class ChunkWriter extends ChunkProducer {

  /**
   * Starts at 0 and rises by one per writeChunk call, even when the offer is rejected.
   */
  private final AtomicInteger sequence = new AtomicInteger();

  public ChunkWriter(ChunkConsumer sink) {
    super(sink);
  }

  public final void writeChunk(byte[] buffer, int length) {
    try {
      boolean isChunkWritten = offer(
          new Chunk(buffer, length, sequence.getAndIncrement()));
      if (!isChunkWritten) {
        // A rejected offer ends the write with an IOException.
        throw new GsaIOException(196617);
      }
    } catch (Throwable thrown) {
      // Rethrown with its original type and no wrapping, so the caller's catch blocks see the real
      // exception.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /** Ends the stream with an error, so the consumer stops waiting for more chunks. */
  public final void abort() {
    fail(new GsaIOException(196638));
  }
}
