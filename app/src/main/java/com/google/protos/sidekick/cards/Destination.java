/*
 * Wraps a single optional NamedLocation as a nano message in field 1, which is absent when null.
 * writeTo, computeSerializedSize and mergeFrom all key on that null check, and unknown fields are
 * kept and written back after it.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Where a commute goes: the named place.
 */
public final class Destination extends ExtendableMessageNano<Destination> {
    private static volatile Destination[] emptyArrayCache;
    public NamedLocation location;

    public Destination() {
        clear();
    }

    public static Destination[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Destination[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Destination clear() {
        // With location null and no unknown data, a cleared Destination serializes to zero bytes.
        this.location = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.location != null) {
            output.writeMessage(1, this.location);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.location);
        }
        return size;
    }

    @Override
    public final Destination mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1<<3 | 2). A repeated field 1 merges into
                // the same NamedLocation rather than replacing it.
                case 10:
                    if (this.location == null) {
                        this.location = new NamedLocation();
                    }
                    input.readMessage(this.location);
                    break;
                default:
                    // A false return from storeUnknownField ends parsing; otherwise the field is
                    // kept for re-emission.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new Destination and throws
     * InvalidProtocolBufferNanoException if the bytes are malformed.
     */
    public static Destination parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destination(), data);
    }
}
