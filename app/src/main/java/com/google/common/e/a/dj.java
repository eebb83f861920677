/*
 * Holds five optional int32 values and converts them to and from protobuf wire bytes through the
 * nano runtime. A value is written only when its bit in UN is set. So a field holding 0 with its
 * bit set is still emitted, while an unset one is left out even if nonzero. computeSerializedSize
 * and writeTo walk the same bits in the same order, and mergeFrom sets the bit of each value it
 * reads. Unknown fields are kept by the base class and written back after the known ones by
 * super.writeTo.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The widget topdeck impression of a client log (generated form; fields numbered in the order they were found). */
public final class dj extends ExtendableMessageNano<dj> {
    /** Presence bits: 1 hTx, 2 hTy, 4 hTz, 8 hPC, 16 hTA. */
    public int UN;
    /**
     * Field 1; code that assigns this directly must also set bit 1 of UN, or writeTo leaves it
     * out.
     */
    public int hTx;
    public int hTy;
    public int hTz;
    public int hPC;
    public int hTA;

    public dj() {
        clear();
    }

    /**
     * Resets every value and presence bit and drops stored unknown fields. It also sets cachedSize
     * to -1, so the next size query recomputes instead of reusing a stale count. Returns this for
     * chaining.
     */
    public dj clear() {
        UN = 0;
        hTx = 0;
        hTy = 0;
        hTz = 0;
        hPC = 0;
        hTA = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hTx);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hTy);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, hTz);
        }
        if ((UN & 0x8) != 0) {
            output.writeInt32(4, hPC);
        }
        if ((UN & 0x10) != 0) {
            output.writeInt32(5, hTA);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hTx);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hTy);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, hTz);
        }
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, hPC);
        }
        if ((UN & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, hTA);
        }
        return size;
    }

    @Override
    public dj mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left 3 plus the wire type, here 0 (varint), so 8,
            // 16, 24, 32 and 40 are fields 1 to 5; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hTx = input.readInt32();
                    UN |= 0x1;
                    break;
                case 16:
                    hTy = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    hTz = input.readInt32();
                    UN |= 0x4;
                    break;
                case 32:
                    hPC = input.readInt32();
                    UN |= 0x8;
                    break;
                case 40:
                    hTA = input.readInt32();
                    UN |= 0x10;
                    break;
                default:
                    // Unknown tags are kept in unknownFieldData; false comes back on an end-group
                    // tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a fresh instance, so no earlier state carries over; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static dj parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new dj(), data);
    }
}
