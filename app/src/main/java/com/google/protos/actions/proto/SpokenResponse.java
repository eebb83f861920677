/*
 * A nano protobuf message with a single optional string, text, whose presence is tracked by a bit
 * rather than by comparing it to the default. It extends plain MessageNano, not the extendable
 * base, so mergeFrom drops unknown tags through skipField and they do not survive a round trip.
 */
package com.google.protos.actions.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What an action answers aloud: the text to speak (field 3, presence bit 4). */
public final class SpokenResponse extends MessageNano {
    /** Presence bits of the optional fields; bit 4 marks text as set. */
    public int presenceBits;

    public String text;

    public SpokenResponse() {
        clear();
    }

    public SpokenResponse clear() {
        presenceBits = 0;
        text = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Rejects null before changing anything. Any string, even an empty one, sets the presence bit,
     * so writeTo then sends field 3.
     */
    public SpokenResponse setText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        text = value;
        presenceBits |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 4) != 0) {
            output.writeString(3, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, text);
        }
        return size;
    }

    @Override
    public SpokenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 26 is field 3, length-delimited (3<<3|2). Reading it sets the presence bit
                // just as setText does.
                case 26:
                    text = input.readString();
                    presenceBits |= 4;
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
