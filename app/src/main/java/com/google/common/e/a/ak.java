/*
 * Holds a string field and an int32 field, each with a presence bit in UN (1 and 2). Unlike
 * messages that also write non-default values, writeTo here emits a field only when its bit is
 * set, and mergeFrom sets the bit as it reads. parseFrom decodes a byte array into a fresh
 * instance.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A Velour jar error in a dump: the jar id and the error type (generated form; fields numbered in the order they were found). */
public final class ak extends ExtendableMessageNano<ak> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /**
     * Field 1, string; presence bit 1.
     */
    public String fnh;
    /**
     * Field 2, int32; presence bit 2.
     */
    public int hMq;

    public ak() {
        clear();
    }

    public ak clear() {
        UN = 0;
        fnh = "";
        hMq = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only the bit counts: fnh = "x" assigned with UN = 0 is not written.
        if ((UN & 1) != 0) {
            output.writeString(1, fnh);
        }
        if ((UN & 2) != 0) {
            output.writeInt32(2, hMq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, fnh);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hMq);
        }
        return size;
    }

    @Override
    public ak mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; tag 16 is field 2 as a varint.
                case 10:
                    fnh = input.readString();
                    UN |= 1;
                    break;
                case 16:
                    hMq = input.readInt32();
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
     * Builds a new instance from the bytes; malformed data throws
     * InvalidProtocolBufferNanoException.
     */
    public static ak parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ak(), data);
    }
}
