/*
 * Holds a check box item's text, position, listener flag and checked state, and moves them to and
 * from the protocol buffer wire format as fields 1 to 4. text counts as present when it is
 * non-null. The three scalars count as present only when their presenceBits bit is set; mergeFrom
 * sets these bits and clear resets them, so a parsed false checked value is still written. writeTo
 * and computeSerializedSize use the same tests in the same order, and unknown fields are kept and
 * written last.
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
 * A check box item of a card section. Bits of presenceBits: 1 position, 2 hasListener, 4 checked.
 */
public final class CheckItem extends ExtendableMessageNano {
    /**
     * A shared zero-length array, created once under the library's lock.
     */
    private static volatile CheckItem[] emptyArrayCache;
    public CardText text;
    public int position;
    public boolean hasListener;
    public boolean checked;
    /** Presence bits of the fields that have has-methods. */
    public int presenceBits;

    public CheckItem() {
        clear();
    }

    public static CheckItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CheckItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Clears all values and presence bits. text becomes null, so field 1 is not written until a
     * text is parsed or assigned.
     */
    public final CheckItem clear() {
        this.text = null;
        this.position = 0;
        this.hasListener = false;
        this.checked = false;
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
        // position is field 2 but uses presence bit 1. Field numbers and bits are offset by one
        // because text has no bit.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(2, this.position);
        }
        if ((this.presenceBits & 2) != 0) {
            // computeBoolSize counts the tag plus one byte for the value, matching what writeBool
            // emits.
            output.writeBool(3, this.hasListener);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeBool(4, this.checked);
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
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.position);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasListener);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.checked);
        }
        return size;
    }

    @Override
    public final CheckItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; 16, 24 and 32 are fields 2, 3 and 4 as
                // varints.
                case 10:
                    // A repeated field 1 merges into the existing text rather than replacing it.
                    if (this.text == null) {
                        this.text = new CardText();
                    }
                    input.readMessage(this.text);
                    break;
                case 16:
                    this.position = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 24:
                    // readBool treats any nonzero varint as true.
                    this.hasListener = input.readBool();
                    this.presenceBits |= 2;
                    break;
                case 32:
                    this.checked = input.readBool();
                    this.presenceBits |= 4;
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
     * Parses a complete byte array into a new item; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CheckItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckItem(), data);
    }
}
