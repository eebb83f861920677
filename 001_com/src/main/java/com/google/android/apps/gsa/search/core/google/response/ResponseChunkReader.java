package com.google.android.apps.gsa.search.core.google.response;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Reads the body of a search response chunk by chunk, as the engine delivers it, for the stream
 * that the body belongs to: 2 for the results page, 3 for a stream whose chunks go to the
 * consumer as they come.
 */
public class ResponseChunkReader implements Closeable {
    public final HttpResponseData responseData;
    public final int streamId;
    final GsaConfigFlags configFlags;
    private final DataSource body;
    private volatile boolean closed;

    public ResponseChunkReader(HttpResponseData responseData, DataSource body, int streamId, GsaConfigFlags configFlags) {
        this.responseData = Preconditions.checkNotNull(responseData);
        this.body = Preconditions.checkNotNull(body);
        this.streamId = streamId;
        this.configFlags = configFlags;
    }

    /** The next bytes of the body, waiting for them; null at its end. */
    public byte[] read() throws GsaIOException {
        while (true) {
            if (closed) {
                throw new GsaIOException("Response reading was cancelled", 196638);
            }
            Chunk chunk;
            try {
                chunk = (Chunk) body.nextChunk().get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new GsaIOException(e, 196638);
            } catch (ExecutionException e) {
                throw e.getCause() instanceof GsaIOException ? (GsaIOException) e.getCause() : new GsaIOException(e.getCause(), 196638);
            }
            if (chunk.getType() == 2) {
                throw chunk.getException();
            }
            if (chunk.getType() == 3) {
                return null;
            }
            try {
                int size = chunk.available();
                if (size == 0) {
                    continue;
                }
                byte[] bytes = new byte[size];
                int read = chunk.read(bytes, 0, size);
                return read == size ? bytes : java.util.Arrays.copyOf(bytes, Math.max(read, 0));
            } catch (IOException e) {
                throw e instanceof GsaIOException ? (GsaIOException) e : new GsaIOException(e, 196638);
            } finally {
                chunk.release();
            }
        }
    }

    /** Stops reading: the body is aborted, and a waiting or later read fails. */
    @Override
    public void close() {
        closed = true;
        body.abort();
    }
}
