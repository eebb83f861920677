/*
 * Holds a string field 1 and an int32 field 2 as an extendable protocol buffer message. Each field
 * is written only while its bit in UN is set. nQ sets field 2 together with its bit, but hKn has
 * no setter here, so code that assigns hKn must also set bit 1 or the string is dropped on write.
 * mergeFrom keeps unknown fields through storeUnknownField, and super.writeTo emits them again.
 */
package com.google.common.e.b.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The load state of one Velour feature: its name and the result code of its load (generated form; fields numbered in the order they were found). */
public final class i_2 extends ExtendableMessageNano<i_2> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    public String hKn;
    public int result;

    public i_2() {
        clear();
    }

    /**
     * Resets every field and the presence bits, and sets cachedSize to -1 so the size is computed
     * anew on the next request.
     */
    public i_2 clear() {
        UN = 0;
        hKn = "";
        result = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /** Sets the result code of the load. */
    public i_2 nQ(int value) {
        result = value;
        UN |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeString(1, hKn);
        }
        if ((UN & 2) != 0) {
            output.writeInt32(2, result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, hKn);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, result);
        }
        return size;
    }

    @Override
    public i_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 × 8 + 2); tag 16 is field 2 as a varint
                // (2 × 8 + 0).
                case 10:
                    hKn = input.readString();
                    UN |= 1;
                    break;
                case 16:
                    result = input.readInt32();
                    UN |= 2;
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
     * Parses into a fresh instance, so no earlier state is merged in.
     */
    public static i_2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new i_2(), data);
    }
}
