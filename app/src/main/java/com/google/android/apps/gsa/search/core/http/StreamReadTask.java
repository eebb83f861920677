/*
 * Runs on a worker thread to copy an InputStream, obtained from a blocking supplier, into numbered
 * chunks fed to a ChunkConsumer through a ChunkWriter. Each chunk is filled as fully as the stream
 * allows before it is written. Normal completion writes an end-of-stream marker; errors and
 * interruption are reported through the writer's fail. The stream is closed in the finally block.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.common.io.Closeables;
import com.google.android.apps.gsa.search.core.stream.ChunkConsumer;
import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.BlockingSupplier;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.common.base.Preconditions;

import java.io.InputStream;

class StreamReadTask extends NamedRunnable {

  private final BlockingSupplier inputSupplier;
  private final int chunkSize;
  private final ChunkConsumer callback;

  public StreamReadTask(BlockingSupplier inputSupplier, int chunkSize, ChunkConsumer callback) {
    super("AsyncHttpResponse", 1, 12);
    this.inputSupplier = Preconditions.checkNotNull(inputSupplier);
    this.chunkSize = chunkSize;
    this.callback = callback;
  }

  @Override
  public void run() {
    ChunkWriter writer = new ChunkWriter(callback);
	// Declared outside the try so the finally block can close it; it stays null if the supplier
	// throws.
	InputStream nullableInput = null;

    try {
      InputStream input = (InputStream)inputSupplier.get();
      nullableInput = input;

      int chunk;
      while (true) {
        // A new buffer on each pass, so the array of an already written chunk is never refilled by
        // this loop.
        byte[] buffer = new byte[chunkSize];
        int bytesRead = 0;
        // Reads until the buffer is full or the stream ends. With chunkSize 8, reads of 5 then 3
        // bytes make one 8-byte chunk, while 5 then -1 gives a final 5-byte chunk.
        while (bytesRead < chunkSize) {
          chunk = input.read(buffer, bytesRead, chunkSize - bytesRead);
          if (chunk < 0) {
            break;
          }
          bytesRead += chunk;
        }
        // Zero bytes means the stream ended exactly at a chunk boundary, so no empty chunk is
        // written.
        if (bytesRead == 0) {
          break;
        }

        writer.writeChunk(buffer, bytesRead);
        // Interruption is checked once per chunk; Thread.interrupted clears the flag, which the
        // catch below restores.
        if (Thread.interrupted()) {
          throw new InterruptedException();
        }
      }

      // Write the end-of-stream marker.
      writer.writeEndOfStream();
    } catch (GsaBaseIOException e) {
      // The app's own I/O exceptions reach the consumer unchanged; other failures are wrapped
      // below with distinct codes.
      writer.fail(e);
    } catch (InterruptedException e) {
      writer.fail(new GsaIOException(e, 196609));
      // Preserve presence of interruption flag.
      Thread.currentThread().interrupt();
    } catch (Exception e) {
      writer.fail(new GsaIOException(e, 196623));

    } finally {
      Closeables.closeQuietly(nullableInput);
    }
  }
}
