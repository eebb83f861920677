/*
 * Holds a text item as a protobuf nano message with a CardText message under field 1 and an int32
 * colour under field 2. The text is written when non-null. The colour is written only when
 * presenceBits has bit value 1 set, which here only mergeFrom does, so a colour of 0 read from
 * input survives a round trip. writeTo and computeSerializedSize share these tests and field
 * order.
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
 * A text item of a card section; bit 1 of presenceBits marks the colour as set.
 */
public final class TextItem extends ExtendableMessageNano {
    private static volatile TextItem[] emptyArrayCache;
    public CardText text;
    /**
     * Colour as a raw int32; writeInt32 writes a negative value as a 10-byte varint.
     */
    public int color;
    /** Presence bits of the fields that have has-methods. */
    public int presenceBits;

    public TextItem() {
        clear();
    }

    public static TextItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TextItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TextItem clear() {
        this.text = null;
        // Resetting presenceBits along with the colour means writeTo omits field 2 until a colour
        // is read again.
        this.color = 0;
        this.presenceBits = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.text != null) {
            output.writeMessage(1, this.text);
        }
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(2, this.color);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.text != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.text);
        }
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.color);
        }
        return size;
    }

    @Override
    public final TextItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a repeated occurrence merges into the
                // existing CardText.
                case 10:
                    if (this.text == null) {
                        this.text = new CardText();
                    }
                    input.readMessage(this.text);
                    break;
                // Tag 16 is field 2 as a varint (2*8+0).
                case 16:
                    this.color = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                default:
                    // Unknown fields are kept; a false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TextItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TextItem(), data);
    }
}
