/*
 * Holds a 64-bit content hash as varint field 1, while super.writeTo and
 * super.computeSerializedSize add the extension and unknown-field data. The hash counts as present
 * only through bit 1 of bitField0, which setHash and mergeFrom set and writeTo and
 * computeSerializedSize test.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One item of an interest. Its payload is an extension (an assist request rides as
 * AssistRequest.requestItemExtension); hash identifies the item's content.
 */
public final class RequestItem extends ExtendableMessageNano<RequestItem> {
    /**
     * Lazily built, shared zero-length array.
     */
    private static volatile RequestItem[] emptyArrayCache;
    public long hash;
    /** Presence bits: 1 hash. */
    public int bitField0;

    public RequestItem() {
        clear();
    }

    public static RequestItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RequestItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public RequestItem clear() {
        hash = 0L;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Setting the bit is what makes writeTo emit the hash, even when value is 0; assigning hash
     * directly leaves it unwritten.
     */
    public RequestItem setHash(long value) {
        hash = value;
        bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            // Writes the tag for field 1 with wire type 0, then the raw varint: the same bytes
            // writeInt64 would give, so computeInt64Size below matches. For hash 1 that is two
            // bytes; a negative hash takes eleven.
            output.writeTag(1, 0);
            output.writeRawVarint64(hash);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, hash);
        }
        return size;
    }

    @Override
    public RequestItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; readRawVarint64 mirrors the raw write above.
                case 8:
                    hash = input.readRawVarint64();
                    bitField0 |= 1;
                    break;
                default:
                    // Fields not handled here are kept for re-emission; an end-group tag ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RequestItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestItem(), data);
    }
}
