package com.google.android.apps.gsa.search.core.google.response;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.pellet.PelletEnvelope;
import com.google.android.apps.gsa.search.core.google.pellet.PelletParser;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.common.base.Preconditions;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.search.pellet.proto.messages.Pellet;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Reads the body of a search response chunk by chunk, as the engine delivers it, for the stream
 * that the body belongs to: 2 for the results page, 3 for a stream of pellets (the pellet protocol
 * that flag 138 asks the server for), which getEnvelope reads one by one.
 */
public class ResponseChunkReader extends PelletParser implements Closeable {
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

    /** The bytes read from the body and not yet taken by getEnvelope, from position on. */
    private byte[] pending = new byte[0];
    private int position;
    private int sequence;

    /**
     * The next pellet of the body, null at its end. Each pellet is its size as a varint, then that
     * many bytes of the Pellet message; the size and the message may span chunks of the body.
     */
    @Override
    public PelletEnvelope getEnvelope() {
        try {
            return readEnvelope();
        } catch (GsaIOException e) {
            // Thrown on undeclared, as getEnvelope declares nothing.
            throw ResponseChunkReader.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private PelletEnvelope readEnvelope() throws GsaIOException {
        if (!fill(1)) {
            return null;
        }
        int size = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) {
                throw new GsaIOException("Pellet size is too long", 196627);
            }
            if (!fill(1)) {
                throw new GsaIOException("Response ended within a pellet size", 196625);
            }
            byte b = pending[position++];
            size |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        if (size < 0) {
            throw new GsaIOException("Bad pellet size " + size, 196627);
        }
        if (!fill(size)) {
            throw new GsaIOException("Response ended within a pellet", 196626);
        }
        Pellet pellet;
        try {
            pellet = MessageNano.mergeFrom(new Pellet(), pending, position, size);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new GsaIOException(e, 196628);
        } finally {
            position += size;
        }
        return new PelletEnvelope(pellet, sequence++, null, false);
    }

    /** Reads chunks until count bytes are pending; false when the body ends first. */
    private boolean fill(int count) throws GsaIOException {
        while (pending.length - position < count) {
            byte[] bytes = read();
            if (bytes == null) {
                return false;
            }
            byte[] joined = new byte[pending.length - position + bytes.length];
            System.arraycopy(pending, position, joined, 0, pending.length - position);
            System.arraycopy(bytes, 0, joined, pending.length - position, bytes.length);
            pending = joined;
            position = 0;
        }
        return true;
    }

    /** Stops reading: the body is aborted, and a waiting or later read fails. */
    @Override
    public void close() {
        closed = true;
        body.abort();
    }
}
