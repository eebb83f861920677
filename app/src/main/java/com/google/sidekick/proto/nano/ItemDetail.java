/*
 * With no fields of its own, every tag goes through storeUnknownField in mergeFrom, and both size
 * and output come entirely from the superclass.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The detail of one content item of an entry. Its fields are read by no caller yet; whatever a
 * server sends is kept as unknown fields and written back unchanged.
 */
public final class ItemDetail extends ExtendableMessageNano {
    private static volatile ItemDetail[] emptyArrayCache;

    public ItemDetail() {
        clear();
    }

    public static ItemDetail[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ItemDetail[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Dropping unknownFieldData empties the message completely, since it holds nothing else;
     * cachedSize -1 forces the size to be recomputed.
     */
    public final ItemDetail clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // The size is only the stored unknown data, so a freshly cleared detail measures 0 bytes
        // and, nested under a low field number, costs just its tag and a zero length byte.
        return super.computeSerializedSize();
    }

    @Override
    public final ItemDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Tags are stored until readTag returns 0 at the end of the input or
                    // storeUnknownField returns false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ItemDetail parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ItemDetail(), data);
    }
}
