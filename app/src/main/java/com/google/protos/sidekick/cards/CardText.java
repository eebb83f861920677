/*
 * Holds one optional string and moves it to and from the protocol buffer wire format as field 1.
 * Presence is tracked in bit 1 of bitField0: setText and mergeFrom set it, and clear resets it
 * along with the text. writeTo and computeSerializedSize emit the string only when the bit is set,
 * so a string set through setText is written whatever its content. Unknown fields are kept and
 * written after the text.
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
 * A piece of card text.
 */
public final class CardText extends ExtendableMessageNano {
    private static volatile CardText[] emptyArrayCache;
    public String text;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public CardText() {
        clear();
    }

    /**
     * Marks the text as present and returns this so calls can be chained.
     */
    public final CardText setText(String value) {
        this.text = value;
        this.bitField0 |= 1;
        return this;
    }

    public static CardText[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardText[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets the text and its bit together, so a cleared object writes nothing for field 1.
     */
    public final CardText clear() {
        this.text = "";
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bit, not the string's content, decides whether field 1 is written.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public final CardText mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. A repeated entry overwrites the earlier
                // text and leaves the bit set.
                case 10:
                    this.text = input.readString();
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
     * Parses a complete byte array into a new text; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CardText parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardText(), data);
    }
}
