/*
 * Holds a boolean as field 1 and an int32 as field 2, each written only when its presence bit in
 * UN is set, and reads them back from tags 8 and 16. Unknown fields are skipped while parsing.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Suggest experiment stats of a searchbox session: whether the last rendered response
 * triggered the experiment (field 1) and the trigger status over the session (field 2: 0 never,
 * 1 only the last response, 2 earlier only, 3 the last and earlier).
 */
public final class eu extends MessageNano {
    /**
     * Bit 2 marks field 1 and bit 4 marks field 2; bit 1 is not used, so code that sets these
     * fields by hand must use these masks.
     */
    public int UN;
    public boolean hWf;
    public int hWg;

    public eu() {
        UN = 0;
        hWf = false;
        hWg = 0;
        cachedSize = -1;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A set false value is still written, costing two bytes, whereas an unset one costs none.
        if ((UN & 2) != 0) {
            output.writeBool(1, hWf);
        }
        if ((UN & 4) != 0) {
            output.writeInt32(2, hWg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, hWf);
        }
        if ((UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hWg);
        }
        return size;
    }

    @Override
    public eu mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hWf = input.readBool();
                    UN |= 2;
                    break;
                case 16:
                    hWg = input.readInt32();
                    UN |= 4;
                    break;
                default:
                    // skipField drops unrecognized fields and returns false on an end-group tag,
                    // ending this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
