/*
 * Holds the layout a card uses for a prompt candidate as a one-field nano message and converts it
 * to and from bytes. EXTENSION attaches it to a Candidate, and its tag 8010 is field 1001 × 8 plus
 * wire type 2, the length-delimited form an embedded message takes.
 */
package com.google.protos.assistant.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * How a card renders a prompt candidate: the layout it asks for. Travels as an extension of the
 * candidate (EXTENSION).
 */
public final class CardRendering extends ExtendableMessageNano<CardRendering> {
    /** The layout the card renders the prompt with; 0 is the default. */
    public int layout;
    /** The rendering of a candidate, field 1001. */
    public static final com.google.protobuf.nano.Extension<Candidate, CardRendering> EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, CardRendering.class, 8010L);

    public CardRendering() {
        clear();
    }

    /**
     * A cachedSize of -1 discards any size computed before the reset.
     */
    public CardRendering clear() {
        layout = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (layout != 0) {
            output.writeInt32(1, layout);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo: a layout of 0 adds no bytes, so a default rendering sizes to its
        // unknown fields alone.
        if (layout != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, layout);
        }
        return size;
    }

    @Override
    public CardRendering mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 × 8 + 0). A later occurrence overwrites the
                // earlier layout.
                case 8:
                    layout = input.readInt32();
                    break;
                default:
                    // Unknown tags are kept so they can be written again. A false result ends the
                    // parse early.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CardRendering parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardRendering(), data);
    }
}
