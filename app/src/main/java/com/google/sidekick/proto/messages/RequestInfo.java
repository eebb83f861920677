/*
 * Carries a request id and a microsecond timestamp as int64 fields 1 and 2 and converts them to
 * and from protobuf bytes. mergeFrom records which fields were read in bitField0, but writeTo and
 * computeSerializedSize test the values instead. A field holding 0 is therefore left out of the
 * output whether or not its bit is set.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What identifies a request to the server: its id and when it was made, in microseconds. bitField0 marks the fields that are set (1: requestId, 2: timestampUs).
 */
public final class RequestInfo extends ExtendableMessageNano<RequestInfo> {
    private static volatile RequestInfo[] emptyArrayCache;
    public long requestId;
    public long timestampUs;
    public int bitField0;

    public RequestInfo() {
        clear();
    }

    /**
     * Returns one shared zero-length array; the volatile field and the second check under the
     * library lock keep it to a single instance across threads.
     */
    public static RequestInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RequestInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Zeroes both values and the bits; cachedSize -1 forces the size to be recomputed before the
     * next write.
     */
    public final RequestInfo clear() {
        this.requestId = 0L;
        this.timestampUs = 0L;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // int64 is a plain varint, not zigzag-encoded, so a negative id takes ten value bytes.
        if (this.requestId != 0L) {
            output.writeInt64(1, this.requestId);
        }
        if (this.timestampUs != 0L) {
            output.writeInt64(2, this.timestampUs);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestId != 0L) {
            // Example: requestId 300 costs one tag byte plus two varint bytes, so 3.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestId);
        }
        if (this.timestampUs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestampUs);
        }
        return size;
    }

    @Override
    public final RequestInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 with varint wire type 0 (field number times 8).
                case 8:
                    this.requestId = input.readInt64();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.timestampUs = input.readInt64();
                    this.bitField0 |= 2;
                    break;
                default:
                    // Anything else is kept as an unknown field and written back by super.writeTo;
                    // a false return, on an end-group tag, stops the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the entire array; truncated or malformed bytes throw.
     */
    public static RequestInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestInfo(), data);
    }
}
