/*
 * Holds a card's output bytes and dismissed flag as a plain nano message and converts it to and
 * from wire bytes. A null output and a false flag mark absence, and writeTo and
 * computeSerializedSize test the same conditions. Unknown fields are skipped while parsing rather
 * than kept, so a parse followed by a rewrite loses them.
 */
package com.google.protos.search.card.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A card that a search or action answer shows: its rendered output (field 1) and whether the
 * user dismissed it (field 2).
 */
public final class CardData extends MessageNano {
    public byte[] output;

    public boolean isDismissed;

    public CardData() {
        clear();
    }

    public CardData clear() {
        output = null;
        isDismissed = false;
        cachedSize = -1;
        return this;
    }

    /**
     * True only for a non-null, non-empty array, whereas writeTo still writes an empty non-null
     * array as field 1.
     */
    public boolean hasOutput() {
        return output != null && output.length > 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // this.output is the field; the bare name here is the stream parameter, which hides the
        // field.
        if (this.output != null) {
            output.writeBytes(1, this.output);
        }
        if (isDismissed) {
            output.writeBool(2, isDismissed);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (output != null) {
            // The tag size plus the length-prefixed byte count, which is the same total that
            // writeBytes produces for field 1.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(output);
        }
        if (isDismissed) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, isDismissed);
        }
        return size;
    }

    @Override
    public CardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    output = input.readBytes();
                    break;
                case 16:
                    isDismissed = input.readBool();
                    break;
                default:
                    // skipField throws away the field's bytes. It returns false at an end-group
                    // tag, which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
