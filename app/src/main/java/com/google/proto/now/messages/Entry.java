/*
 * Holds a card entry's type and converts it to and from the protobuf wire format. entryType has no
 * presence bit: 0 counts as unset and is not written, so a parsed entry whose type arrived as an
 * explicit 0 writes back without it. emptyArray hands out one shared zero-length array, created
 * lazily.
 */
package com.google.proto.now.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A card entry, with its entry type.
 */
public final class Entry extends ExtendableMessageNano {
    /**
     * The field is volatile so that the array created under the lock is seen by threads that read
     * it without locking.
     */
    private static volatile Entry[] emptyArrayCache;
    public int entryType;

    public Entry() {
        clear();
    }

    public static Entry[] emptyArray() {
        // The second null check under the lock keeps two racing threads from each creating an
        // array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Entry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Entry clear() {
        this.entryType = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A type of 0 is skipped, matching computeSerializedSize below.
        if (this.entryType != 0) {
            output.writeInt32(1, this.entryType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entryType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.entryType);
        }
        return size;
    }

    @Override
    public final Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; the last value on the wire wins.
                case 8:
                    this.entryType = input.readInt32();
                    break;
                default:
                    // Other fields are kept as unknown fields and written back by super.writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
