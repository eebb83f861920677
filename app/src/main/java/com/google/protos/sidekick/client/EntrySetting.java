/*
 * Pairs a card type, held in the nested EntryType message, with an int state, and converts both to
 * and from the wire format. Eligibility in Configuration keeps a list of these and reaches each
 * one's mergeFrom through readMessage. EntryType tracks its type with a presence bit. State, by
 * contrast, is written only when non-zero, so a zero state and a missing one look the same.
 */
package com.google.protos.sidekick.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One kind of card in the account's configuration and its state (0 enabled). */
public final class EntrySetting extends MessageNano {
    public EntryType entryType;
    public int state;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entryType != null) {
            output.writeMessage(1, entryType);
        }
        if (state != 0) {
            output.writeInt32(2, state);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (entryType != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, entryType);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, state);
        }
        return size;
    }

    /**
     * Tag 10 is field 1 as a nested message and tag 16 is field 2 as a varint. An EntryType
     * repeated in the input merges into the first one.
     */
    @Override
    public EntrySetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (entryType == null) {
                        entryType = new EntryType();
                    }
                    input.readMessage(entryType);
                    break;
                case 16:
                    state = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** The card type; bit 1 of bitField0 says it is set. */
    public static final class EntryType extends MessageNano {
        public int bitField0;
        public int type;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The bit, not the value, decides whether the type is written. An explicit type 0
            // therefore survives a round trip, while a type assigned without setting the bit is
            // dropped from the output.
            if ((bitField0 & 1) != 0) {
                output.writeInt32(1, type);
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same test as writeTo, so size and bytes agree; type 5 with its bit set
            // costs 1 + 1 = 2 bytes.
            return (bitField0 & 1) != 0 ? CodedOutputByteBufferNano.computeInt32Size(1, type) : 0;
        }

        @Override
        public EntryType mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        type = input.readInt32();
                        bitField0 |= 1;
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
}
