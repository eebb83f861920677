/*
 * Wraps one int32 field, number 1, in a nano protocol buffer message; bitField0 records whether id
 * was set, and writeTo and computeSerializedSize emit the field only when it was.
 */
package com.google.android.apps.gsa.search.core;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One account setting of an opt-in context, by its FeatureFlag id.
 */
public final class OptInSetting extends MessageNano {
    public int bitField0;
    public int id = 0;

    public OptInSetting() {
        this.cachedSize = -1;
    }

    public final OptInSetting setId(int value) {
        this.id = value;
        // Setting the bit means an id of 0 still goes on the wire, while an id never set is left
        // out; setId(3) writes tag byte 8 and then 3, two bytes in all.
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        return size;
    }

    @Override
    public OptInSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0; reading it marks the
                // field set, as setId does.
                case 8: {
                    this.id = input.readRawVarint32();
                    this.bitField0 |= 1;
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
