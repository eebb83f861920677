/*
 * Wraps a single optional header style and moves it to and from the protocol buffer wire format as
 * field 1. clear, which the constructor runs, leaves style null, so nothing is written for it.
 * mergeFrom creates the style on the first field-1 entry and merges later entries into the same
 * object. Tags it does not know are kept by the superclass and written back after style.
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
 * A card's header.
 */
public final class CardHeader extends ExtendableMessageNano {
    private static volatile CardHeader[] emptyArrayCache;
    public HeaderStyle style;

    public CardHeader() {
        clear();
    }

    public static CardHeader[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardHeader[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Setting cachedSize to -1 forces the next size query to recompute after the reset.
     */
    public final CardHeader clear() {
        this.style = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.style != null) {
            output.writeMessage(1, this.style);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.style != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.style);
        }
        return size;
    }

    @Override
    public final CardHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type.
                case 10:
                    if (this.style == null) {
                        this.style = new HeaderStyle();
                    }
                    input.readMessage(this.style);
                    break;
                default:
                    // storeUnknownField returns false at an end-group tag, which ends this
                    // message. Otherwise it keeps the field so writeTo can emit it again.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh header; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CardHeader parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardHeader(), data);
    }
}
