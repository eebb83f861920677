/*
 * Holds one optional int32, code, as protobuf field 1, and records in bit 0x1 of UN whether it was
 * set, so an explicit zero still counts as present. ne sets the value and the bit. writeTo and
 * computeSerializedSize emit the field under the same condition. mergeFrom reads it back and keeps
 * any other tag as unknown data.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A client-logging message of the app (generated form; fields numbered in the order they were found). */
public final class d_2 extends ExtendableMessageNano<d_2> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    public int code;

    public d_2() {
        clear();
    }

    public d_2 clear() {
        UN = 0;
        code = 0;
        unknownFieldData = null;
        // A cached size of -1 is stale, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    public d_2 ne(int value) {
        code = value;
        UN |= 0x1;
        return this;
    }

    public boolean hasCode() {
        return (UN & 0x1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The field is written when its bit is set or it is nonzero. After ne(0) it writes tag 8
        // and then 0, two bytes, and computeSerializedSize counts those two bytes the same way.
        if ((UN & 0x1) != 0 || code != 0) {
            output.writeInt32(1, code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0 || code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        return size;
    }

    @Override
    public d_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type, 1 × 8 + 0.
                case 8:
                    code = input.readInt32();
                    UN |= 0x1;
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
     * Parses a whole byte array into a fresh instance. Malformed input throws instead of returning
     * a partly filled message.
     */
    public static d_2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new d_2(), data);
    }
}
