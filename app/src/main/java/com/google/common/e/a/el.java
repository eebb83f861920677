/*
 * Stores two optional int64 values as fields 1 and 4 and serializes only those whose bit is set in
 * UN. Bit 1 pairs with field 1 and bit 8 with field 4, following 1 << (field - 1); bits 2 and 4
 * are unused here. Unknown fields are kept while parsing and written back on output.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Timing of a logged event, in elapsed-realtime nanoseconds. UN holds the presence bits: 1 hUS
 * (when the response started), 8 hUV (when the result was committed).
 */
public class el extends ExtendableMessageNano<el> {
    public int UN;
    public long hUS;
    public long hUV;

    public el() {
        // UN, hUS and hUV need no reset because Java starts them at 0, which leaves both fields
        // absent.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt64(1, hUS);
        }
        if ((UN & 0x8) != 0) {
            output.writeInt64(4, hUV);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, hUS);
        }
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, hUV);
        }
        return size;
    }

    @Override
    public el mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hUS = input.readInt64();
                    UN |= 0x1;
                    break;
                // 32 is field 4 with the varint wire type, 4 << 3 | 0.
                case 32:
                    hUV = input.readInt64();
                    UN |= 0x8;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
