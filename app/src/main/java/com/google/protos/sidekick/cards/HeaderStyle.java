/*
 * Stores the optional text of a card header and converts it to and from protobuf nano wire format.
 * Presence is recorded in presenceBits. writeTo and computeSerializedSize emit the text whenever
 * bit 1 is set, even when the string is empty, and mergeFrom sets that bit on reading tag 10.
 * Other tags are kept by the extendable base class and written back after the known field.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * How a card header looks; bit 1 of presenceBits marks the text as set.
 */
public final class HeaderStyle extends ExtendableMessageNano {
    private static volatile HeaderStyle[] emptyArrayCache;
    public String text;
    /** Presence bits of the fields that have has-methods. */
    public int presenceBits;

    public HeaderStyle() {
        clear();
    }

    public static HeaderStyle[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new HeaderStyle[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final HeaderStyle clear() {
        this.text = "";
        // Clearing the bit as well as the text makes the field absent again, so writeTo will not
        // emit it.
        this.presenceBits = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public final HeaderStyle mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2; a later occurrence replaces the earlier
                // string.
                case 10:
                    this.text = input.readString();
                    this.presenceBits |= 1;
                    break;
                default:
                    // Unknown tags are stored for re-serialising; false, as at an end-group tag,
                    // ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static HeaderStyle parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HeaderStyle(), data);
    }
}
