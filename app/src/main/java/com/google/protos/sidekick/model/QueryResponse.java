/*
 * A nano protobuf message with no fields of its own. mergeFrom stores each field it reads as
 * unknown data, which the base class writes back and counts in the serialized size, so the
 * contents pass through unread. Both the constructor and parseFrom begin from clear.
 */
package com.google.protos.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The sidekick backend's answer to a query.
 */
public final class QueryResponse extends ExtendableMessageNano {
    /**
     * Cached empty array, built once under InternalNano.LAZY_INIT_LOCK and shared by every caller
     * of emptyArray.
     */
    private static volatile QueryResponse[] emptyArrayCache;

    public QueryResponse() {
        clear();
    }

    public static QueryResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new QueryResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final QueryResponse clear() {
        this.unknownFieldData = null;
        // A cached size of -1 means not yet computed, so a stale size is never reused after clear.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public final QueryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A 0 tag is returned at the end of input.
                case 0:
                    return this;
                default:
                    // An end-group tag makes storeUnknownField return false and ends the message;
                    // any other field is kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QueryResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryResponse(), data);
    }
}
