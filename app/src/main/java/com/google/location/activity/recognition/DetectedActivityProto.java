/*
 * Carries two optional int32 fields: type (field 1, bit 1 of bitField0) and confidence (field 2,
 * bit 2). Each is written only once its bit is set, either by its setter or by mergeFrom.
 * computeSerializedSize adds the same terms that writeTo emits. mergeFrom reads both as varints
 * and skips any other field without keeping it.
 */
package com.google.location.activity.recognition;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One activity the device detected (walking, in a vehicle, ...) with its confidence (0-100).
 */
public final class DetectedActivityProto extends MessageNano {
    public int bitField0;
    /**
     * Assigning this field directly does not set its presence bit, so setType is what makes the
     * value get written.
     */
    public int type = 0;
    public int confidence = 0;

    public DetectedActivityProto() {
        this.cachedSize = -1;
    }

    public final DetectedActivityProto setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public final DetectedActivityProto setConfidence(int value) {
        this.confidence = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // writeInt32 sign-extends a negative value, so it takes ten bytes on the wire.
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.confidence);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.confidence);
        }
        return size;
    }

    @Override
    public DetectedActivityProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint; readRawVarint32 keeps the low 32
                    // bits, so a sign-extended negative reads back unchanged.
                    this.type = input.readRawVarint32();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    // Tag 16 is (2 << 3) | 0, field 2 as a varint.
                    this.confidence = input.readRawVarint32();
                    this.bitField0 |= 2;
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
