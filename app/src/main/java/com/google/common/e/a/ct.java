/*
 * Encodes three optional int32 fields numbered 1 to 3, guarded by bits 0x1, 0x2 and 0x4 of UN. no
 * sets the third field together with its bit and returns this. The first two have no setter here,
 * so code that assigns hQl or hQm must also set their bits, or the values are never written.
 * Unknown fields met while parsing are stored and written back after the known ones.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The contact disambiguation that a communication action card showed (generated form; fields
 * numbered by their presence bits in UN): how many contact methods (hQl) and candidates (hQm) it
 * offered, and which step of the contact choice was shown (selectionStep, set through no).
 */
public final class ct extends ExtendableMessageNano<ct> {
    /**
     * Presence bits: 0x1 for hQl, 0x2 for hQm, 0x4 for selectionStep.
     */
    public int UN;
    public int hQl;
    public int hQm;
    public int selectionStep;

    public ct() {
        clear();
    }

    /**
     * Resets the fields and bits, drops stored unknown fields and marks the cached size stale with
     * -1.
     */
    public ct clear() {
        UN = 0;
        hQl = 0;
        hQm = 0;
        selectionStep = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Example: no(2) makes writeTo emit tag 24 and then 2, two bytes in all, even when the other
     * fields are unset.
     */
    public ct no(int step) {
        selectionStep = step;
        UN |= 0x4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hQl);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hQm);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, selectionStep);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hQl);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hQm);
        }
        // Must test the same bits as writeTo, or the length a parent writes for this message would
        // not match its bytes.
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, selectionStep);
        }
        return size;
    }

    @Override
    public ct mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1 to 3 with varint wire type.
                case 8:
                    hQl = input.readInt32();
                    UN |= 0x1;
                    break;
                case 16:
                    hQm = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    selectionStep = input.readInt32();
                    UN |= 0x4;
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
