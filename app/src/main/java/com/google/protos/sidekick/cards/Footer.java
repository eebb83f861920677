/*
 * Carries one optional string, field 1, whose presence is tracked by bit 1 of bitField0 rather
 * than by comparing with "".
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The line at the foot of a card. */
public final class Footer extends MessageNano {
    public String text = "";
    public int bitField0;

    public Footer setText(String value) {
        this.text = value;
        // Setting the bit makes even an empty string count as present and be written.
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeString(1, text);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // With the bit clear nothing is written, so an unset footer serialises to zero bytes.
        return (bitField0 & 1) != 0 ? CodedOutputByteBufferNano.computeStringSize(1, text) : 0;
    }

    @Override
    public Footer mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                setText(input.readString());
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
