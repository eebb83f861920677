/*
 * Frames S3Request messages into a byte stream and hands it to a chunk sink in pool-sized chunks.
 * A staging buffer taken from the pool starts with the header and the endpoint name with
 * underscores removed. It then collects length-prefixed messages until it fills, a flush is
 * requested, or the stream ends. End of stream flushes, queues Chunk.EOF and closes the writer,
 * after which write fails its state check.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.shared.io.BufferCopier;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.ChunkPool;
import com.google.android.apps.gsa.shared.io.ChunkSource;
import com.google.android.apps.gsa.shared.util.ByteUtils;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.proto.S3Request;

import java.nio.ByteBuffer;

public class PooledProtoWriter implements ProtoWriter {
    static final byte[] HEADER;
    private ByteBuffer buffer;
    private final ChunkPool chunkPool;
    private final ChunkSource chunkSink;
    private boolean mClosed;

    static {
        HEADER = new byte[]{(byte) 0, (byte) 0};
    }

    public PooledProtoWriter(ChunkPool chunkPool, ChunkSource chunkSink, String endpoint) {
        this.chunkPool = chunkPool;
        this.chunkSink = chunkSink;
        // A freshly wrapped array starts at position zero, which the state check below relies on.
        this.buffer = ByteBuffer.wrap(this.chunkPool.obtainBytes());
        ByteBuffer buffer = this.buffer;
        boolean atStart = buffer.position() == 0;
        Preconditions.checkState(atStart);
        buffer.put(HEADER);
        buffer.put(ByteUtils.toBytes(endpoint.replace("_", "")));
    }

    @Override
    public final void write(S3Request request, boolean flushNow, boolean endOfStream) {
        boolean endSession = false;
        Preconditions.checkState(!this.mClosed);
        int serializedSize = request.getSerializedSize();
        // Each message needs four length bytes plus its body. If that does not fit, pending data
        // is flushed first to make room.
        if (this.buffer.remaining() < serializedSize + 4) {
            flush();
        }
        if (this.buffer.remaining() < serializedSize + 4) {
            Logger2.log("S3RequestStream", "S3 request of %d bytes.", Integer.valueOf(serializedSize));
            // An oversized message must start in an empty buffer.
            if (this.buffer.position() == 0) {
                endSession = true;
            }
            Preconditions.checkState(endSession);
            this.chunkPool.releaseBytes(this.buffer.array());
            this.buffer = ByteBuffer.allocate(((serializedSize + 4) * 3) / 2);
        }
        this.buffer.putInt(serializedSize);
        MessageNano.toByteArray(request, this.buffer.array(), this.buffer.arrayOffset() + this.buffer.position(), serializedSize);
        this.buffer.position(this.buffer.position() + serializedSize);
        if (flushNow || endOfStream) {
            flush();
        }
        if (endOfStream && !this.mClosed) {
            this.chunkSink.offerChunk(Chunk.EOF);
            this.chunkPool.releaseBytes(this.buffer.array());
            this.mClosed = true;
        }
    }

    private final void flush() {
        // Flipping exposes the written bytes from the start. The loop offers chunks until nothing
        // is left, and clear lets the same array collect the next messages.
        this.buffer.flip();
        while (this.buffer.hasRemaining()) {
            ByteBuffer chunkBuffer = this.chunkPool.obtainBuffer();
            BufferCopier.copyBytes(this.buffer, chunkBuffer);
            this.chunkSink.offerChunk(this.chunkPool.wrapBuffer(chunkBuffer));
        }
        this.buffer.clear();
    }
}
