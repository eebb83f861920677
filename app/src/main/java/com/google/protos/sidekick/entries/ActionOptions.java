/*
 * Holds two optional strings and converts them to and from protobuf wire bytes, with bitField0
 * recording which were set so that only those are written. It extends MessageNano directly, so
 * fields it does not recognize are not kept.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The texts that go with a card action chosen from the card's options: the option's own text and
 * the card's. Bits of bitField0: 1 primaryText, 2 secondaryText.
 */
public final class ActionOptions extends MessageNano {
    public String primaryText = "";
    public String secondaryText = "";
    /**
     * Presence flags: assigning primaryText or secondaryText directly leaves these bits unset, so
     * writeTo and computeSerializedSize leave that value out.
     */
    public int bitField0;

    public ActionOptions setPrimaryText(String value) {
        this.primaryText = value;
        this.bitField0 |= 1;
        return this;
    }

    public ActionOptions setSecondaryText(String value) {
        this.secondaryText = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeString(1, primaryText);
        }
        if ((bitField0 & 2) != 0) {
            output.writeString(2, secondaryText);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, primaryText);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, secondaryText);
        }
        return size;
    }

    @Override
    public ActionOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type. Any other tag is
        // skipped and its data discarded, and a false from skipField (an end-group tag) ends the
        // loop.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                setPrimaryText(input.readString());
            } else if (tag == 18) {
                setSecondaryText(input.readString());
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
