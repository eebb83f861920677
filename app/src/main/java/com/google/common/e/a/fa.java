/*
 * Holds one optional int32 as field 4, written only when bit 8 of UN is set, and reads it back
 * from tag 32 (4 << 3). Unknown fields met while parsing are stored and written back after it by
 * the superclass.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The spoken-answer (TTS) part of a logged event. UN holds the presence bits: 8 hWx, what became
 * of the answer (1: cancelled with its query).
 */
public class fa extends ExtendableMessageNano<fa> {
    public int UN;
    public int hWx;

    public fa() {
        // UN and hWx keep Java's zero defaults, so the field starts absent.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x8) != 0) {
            output.writeInt32(4, hWx);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, hWx);
        }
        return size;
    }

    @Override
    public fa mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 32:
                    hWx = input.readInt32();
                    UN |= 0x8;
                    break;
                default:
                    // storeUnknownField keeps the unknown field for re-emission and returns false
                    // on an end-group tag, which ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
