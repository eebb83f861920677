/*
 * Carries a single int type (field 1) in protobuf-nano form, with bit 1 of bitField0 recording
 * whether it was set. writeTo and computeSerializedSize both test that bit, so an explicitly set 0
 * is encoded while an untouched field is left out; mergeFrom sets the bit when tag 8 arrives and
 * keeps any other tag as unknown data.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * How an entry is posted as a notification.
 */
public final class EntryNotification extends ExtendableMessageNano {
    private static volatile EntryNotification[] emptyArrayCache;
    public int type;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public EntryNotification() {
        clear();
    }

    /**
     * Returns this so calls can be chained; for example new EntryNotification().setType(2) leaves
     * bitField0 at 1.
     */
    public final EntryNotification setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public static EntryNotification[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryNotification[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryNotification clear() {
        this.type = 0;
        // Clearing the bit along with the value is what makes a cleared message write no type at
        // all.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        return size;
    }

    @Override
    public final EntryNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); repeating it keeps the last
                // value.
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new message, throwing the library's parse exception on
     * malformed input.
     */
    public static EntryNotification parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryNotification(), data);
    }
}
