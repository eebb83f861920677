/*
 * Holds one float as field 1 and converts it to and from the nano wire format. Unknown fields are
 * stored and written back after it. The float is written only when its bits are not all zero, so
 * +0.0 is left out while -0.0 and NaN are written.
 */
package com.google.speech.decoder.proto.costs;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/** The decoder's costs for one hypothesis: its acoustic model cost (field 1). */
public final class DecoderCosts extends ExtendableMessageNano<DecoderCosts> {
    /**
     * The constructor does not set this field, so it starts at Java's default of 0.
     */
    public float amCost;

    public DecoderCosts() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (Float.floatToIntBits(amCost) != 0) {
            output.writeFloat(1, amCost);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (Float.floatToIntBits(amCost) != 0) {
            // A float is fixed32: one tag byte plus 4 data bytes, 5 bytes in all.
            size += CodedOutputByteBufferNano.computeFloatSize(1, amCost);
        }
        return size;
    }

    @Override
    public final DecoderCosts mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 13 is field 1 with wire type 5 (fixed32). A repeat overwrites the earlier
                // value.
                case 13:
                    amCost = input.readFloat();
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
