/*
 * Encodes a bool at field 1 and an int32 at field 2, each written only when its UN bit (0x1, 0x2)
 * is set. A false or zero value therefore still appears once its bit is set. Parsing sets the same
 * bits and keeps unknown fields for super.writeTo.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * How an intent was resolved for custom tabs (generated form; fields numbered in the order of
 * their presence bits): whether it opens in custom tabs (hQz) and the resolution code (hQA).
 */
public final class cx extends ExtendableMessageNano<cx> {
    public int UN;
    public boolean hQz;
    public int hQA;

    public cx() {
        clear();
    }

    /**
     * Resets both fields and their bits, drops stored unknown fields and marks the cached size
     * stale with -1.
     */
    public cx clear() {
        UN = 0;
        hQz = false;
        hQA = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            // A bool is a one-byte varint, so this field takes two bytes with its tag.
            output.writeBool(1, hQz);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hQA);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, hQz);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hQA);
        }
        return size;
    }

    @Override
    public cx mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 and tag 16 is field 2, both varints. readBool treats any
                // nonzero varint as true.
                case 8:
                    hQz = input.readBool();
                    UN |= 0x1;
                    break;
                case 16:
                    hQA = input.readInt32();
                    UN |= 0x2;
                    break;
                default:
                    // Unknown fields are stored for rewriting. A false return means an end-group
                    // tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
