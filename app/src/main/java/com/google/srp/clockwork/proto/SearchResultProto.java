/*
 * Holds one int32 status code, written only when nonzero. Every other field read is kept by the
 * base class and written after the status code.
 */
package com.google.srp.clockwork.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The search result that a watch client gets: its status code (field 1); the rest of its fields
 * are kept as read and written back.
 */
public final class SearchResultProto extends ExtendableMessageNano<SearchResultProto> {
    public int statusCode;

    public SearchResultProto() {
        // Status 0 is the default and produces no bytes.
        statusCode = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (statusCode != 0) {
            // A negative code is written as a ten-byte varint.
            output.writeInt32(1, statusCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (statusCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, statusCode);
        }
        return size;
    }

    @Override
    public SearchResultProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 varint; if it repeats, the last value wins.
                case 8:
                    statusCode = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
