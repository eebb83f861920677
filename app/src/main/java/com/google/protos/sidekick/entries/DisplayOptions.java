/*
 * Carries one optional int32, layoutDirective, as field 1 and converts it to and from wire bytes.
 * Presence is tracked by a bit, unlike the int fields of ClusterInfo, so a directive of zero is
 * still written once it has been set or parsed.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** How a piece of card content asks to be laid out. Bit 2 of presenceBits: layoutDirective is given. */
public final class DisplayOptions extends ExtendableMessageNano<DisplayOptions> {
    /**
     * Only bit 2 is used. Assigning layoutDirective directly, without the setter, leaves the bit
     * clear, and the value is then not written.
     */
    public int presenceBits;
    public int layoutDirective;

    public DisplayOptions() {
        clear();
    }

    public DisplayOptions clear() {
        presenceBits = 0;
        layoutDirective = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public DisplayOptions setLayoutDirective(int value) {
        layoutDirective = value;
        presenceBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 2) != 0) {
            // Example: after setLayoutDirective(0) this writes tag 8 and value 0, two bytes, which
            // computeSerializedSize counts as well.
            output.writeInt32(1, layoutDirective);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, layoutDirective);
        }
        return size;
    }

    @Override
    public DisplayOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint. The bit is set so that a parsed value, zero
                    // included, is written back.
                    layoutDirective = input.readInt32();
                    presenceBits |= 2;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DisplayOptions parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DisplayOptions(), data);
    }
}
