/*
 * Holds three optional int32 values, each paired with a presence bit in UN, and converts them to
 * and from the protobuf wire format. The setters and mergeFrom store a value and its bit together.
 * writeTo and computeSerializedSize emit only fields whose bit is on, so a value set to 0 is still
 * written while an untouched one is not. Unknown fields met while parsing are kept and written
 * back after the known ones.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One widget size: which bound it is, and its width and height in dp (generated form; fields numbered in the order they were found). */
public final class eb extends ExtendableMessageNano<eb> {
    /** Presence bits: 1 sizeType, 2 widthDp, 4 heightDp. */
    public int UN;
    public int sizeType;
    public int widthDp;
    public int heightDp;

    public eb() {
        clear();
    }

    public eb clear() {
        UN = 0;
        sizeType = 0;
        widthDp = 0;
        heightDp = 0;
        // Resetting cachedSize to -1 forces the next size query to recompute rather than reuse a
        // stale length.
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Setters return this for chaining, e.g. new eb().nG(1).nH(320).nI(180) leaves UN at 7.
     */
    public eb nG(int value) {
        sizeType = value;
        UN |= 0x1;
        return this;
    }

    public eb nH(int value) {
        widthDp = value;
        UN |= 0x2;
        return this;
    }

    public eb nI(int value) {
        heightDp = value;
        UN |= 0x4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, sizeType);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, widthDp);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, heightDp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, sizeType);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, widthDp);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, heightDp);
        }
        return size;
    }

    @Override
    public eb mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are field << 3 | wire type, so 8, 16 and 24 are fields 1 to 3 as varints;
            // readTag returns 0 at end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    sizeType = input.readInt32();
                    UN |= 0x1;
                    break;
                case 16:
                    widthDp = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    heightDp = input.readInt32();
                    UN |= 0x4;
                    break;
                default:
                    // Unknown fields are stored in unknownFieldData; a false return means an
                    // end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static eb parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new eb(), data);
    }
}
