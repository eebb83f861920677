/*
 * Holds one option text as field 1 of a plain nano message that keeps no extensions and no unknown
 * fields.
 */
package com.google.protos.cards.options;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One choice of a card's options menu: the text it shows. */
public final class EntryOption extends MessageNano {
    public String text = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!text.isEmpty()) {
            output.writeString(1, text);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Returns 0 for empty text, which matches writeTo writing nothing in that case.
        return text.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(1, text);
    }

    @Override
    public EntryOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                text = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
