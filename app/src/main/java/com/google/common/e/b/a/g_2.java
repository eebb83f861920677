/*
 * Holds one optional int32 field, number 1, as a protocol buffer message: nP stores the value and
 * marks it present, writeTo and computeSerializedSize emit it only while that mark is set, and
 * mergeFrom reads it back. Unknown fields are skipped on read, so a later write loses them.
 */
package com.google.common.e.b.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * How a plugin jar's install ended (generated form): the step that failed, or 1 when it was
 * installed.
 */
public final class g_2 extends MessageNano {
    /**
     * Bit 1 records that result was set or read; assigning result directly leaves the bit clear
     * and keeps the field out of the output.
     */
    public int UN;
    public int result = 0;

    public g_2() {
        this.cachedSize = -1;
    }

    /** Sets how the install ended. */
    public final g_2 nP(int value) {
        this.result = value;
        this.UN |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.UN & 1) != 0) {
            output.writeInt32(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        return size;
    }

    @Override
    public g_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 × 8 + 0).
                case 8: {
                    this.result = input.readRawVarint32();
                    this.UN |= 1;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
