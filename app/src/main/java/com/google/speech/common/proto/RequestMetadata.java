/*
 * Carries three int32 fields whose presence is tracked in bitField0, so a field holding zero is
 * still written once its bit is set. Reading sets each bit as its field arrives. Fields with any
 * other tag are skipped and lost, because this class keeps no unknown-field data and writes only
 * these three fields.
 */
package com.google.speech.common.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The version of the model config that a request was built for, and the format of the request.
 * Each field is written only when its bit in bitField0 is set.
 */
public final class RequestMetadata extends MessageNano {
    public int bitField0;
    public int majorVersion;   // bit 0x1, field 1
    public int minorVersion;   // bit 0x2, field 2
    public int format;         // bit 0x4, field 3

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field depends on its bit alone, not on its value. For example, with bitField0 =
        // 0x5, majorVersion and format are written and minorVersion is left out even if it is
        // nonzero.
        if ((bitField0 & 0x1) != 0) {
            output.writeInt32(1, majorVersion);
        }
        if ((bitField0 & 0x2) != 0) {
            output.writeInt32(2, minorVersion);
        }
        if ((bitField0 & 0x4) != 0) {
            output.writeInt32(3, format);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Makes the same three bit checks as writeTo, so the computed size matches the bytes
        // written.
        int size = 0;
        if ((bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, majorVersion);
        }
        if ((bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, minorVersion);
        }
        if ((bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, format);
        }
        return size;
    }

    @Override
    public RequestMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. If a field appears again,
                // the later value overwrites the earlier one and its bit stays set.
                case 8:
                    majorVersion = input.readInt32();
                    bitField0 |= 0x1;
                    break;
                case 16:
                    minorVersion = input.readInt32();
                    bitField0 |= 0x2;
                    break;
                case 24:
                    format = input.readInt32();
                    bitField0 |= 0x4;
                    break;
                default:
                    // skipField returns false at an end-group tag, which ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
