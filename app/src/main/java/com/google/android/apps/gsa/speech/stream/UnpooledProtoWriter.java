/*
 * Frames requests straight into a queued data source instead of a pooled staging buffer. The
 * constructor reserves room for the header plus the endpoint name with underscores removed. Each
 * write reserves four length bytes plus the message and lets MessageConsumer fill them, so a
 * 120-byte message takes 124 bytes. End of stream queues Chunk.EOF once and closes the writer, so
 * later writes fail the state check.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.shared.io.BufferedQueueDataSource;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.util.ByteUtils;
import com.google.speech.s3.proto.S3Request;

public class UnpooledProtoWriter implements ProtoWriter {
    static final byte[] HEADER = new byte[]{(byte) 0, (byte) 0};
    private boolean mClosed;
    private final BufferedQueueDataSource sink;

    public UnpooledProtoWriter(BufferedQueueDataSource sink, String endpoint) {
        this.sink = sink;
        byte[] headerPayload = ByteUtils.toBytes(endpoint.replace("_", ""));
        sink.readInto(HEADER.length + headerPayload.length, new
                PayloadConsumer(headerPayload));
    }

    @Override
    public final void write(S3Request request, boolean flushNow, boolean endOfStream) {
        Preconditions.checkState(!this.mClosed);
        int serializedSize = request.getSerializedSize();
        this.sink.readInto(serializedSize + 4, new MessageConsumer(this, serializedSize,
                request));
        if (endOfStream && !this.mClosed) {
            this.sink.offerChunk(Chunk.EOF);
            this.mClosed = true;
        }
    }
}
