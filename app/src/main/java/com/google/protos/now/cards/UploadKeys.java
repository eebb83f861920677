/*
 * Carries one optional bytes field, keys, and converts it to and from the protobuf wire format
 * with the nano runtime. A null keys field is left out of both the written bytes and the computed
 * size, while any non-null array, even an empty one, is written as field 1. mergeFrom sets keys
 * from the last field-1 value and keeps other fields as unknown data.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The keys of the context that the client uploads with its next request. */
public final class UploadKeys extends ExtendableMessageNano<UploadKeys> {
    private static volatile UploadKeys[] emptyArrayCache;
    public byte[] keys;

    public UploadKeys() {
        clear();
    }

    public static UploadKeys[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new UploadKeys[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final UploadKeys clear() {
        keys = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only null is skipped: a zero-length array still writes tag 10 and length 0.
        if (keys != null) {
            output.writeBytes(1, keys);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (keys != null) {
            // The size is the tag byte plus the length varint plus the bytes, so 3 key bytes come
            // to 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(keys);
        }
        return size;
    }

    @Override
    public UploadKeys mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each field-1 occurrence replaces keys; bytes are not concatenated across
                    // occurrences.
                    keys = input.readBytes();
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UploadKeys parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UploadKeys(), data);
    }
}
