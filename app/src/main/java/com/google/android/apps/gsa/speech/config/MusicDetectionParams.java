/*
 * Nano protobuf message holding one optional float. Presence is tracked by bit 0x2 of bitField0,
 * not by the value, so writeTo and computeSerializedSize emit the threshold only when that bit is
 * set, which mergeFrom sets on reading field 2.
 */
package com.google.android.apps.gsa.speech.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The music detector's parameters: the score at or above which a buffer counts as music (field 2,
 * present when bit 0x2 of bitField0 is set).
 */
public final class MusicDetectionParams extends MessageNano {
    public int bitField0;
    public float musicThreshold;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 0x2) != 0) {
            output.writeFloat(2, musicThreshold);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // A float field with a one-byte tag takes 5 bytes: 1 for the tag and 4 for the fixed32
        // value.
        return (bitField0 & 0x2) != 0 ? CodedOutputByteBufferNano.computeFloatSize(2, musicThreshold) : 0;
    }

    @Override
    public MusicDetectionParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 21 is field 2 with wire type 5 (fixed32): (2 << 3) | 5 = 21, so the value is
                // read as four little-endian bytes.
                case 21:
                    musicThreshold = Float.intBitsToFloat(input.readRawLittleEndian32());
                    // Setting musicThreshold directly without this bit leaves it unwritten, even
                    // when it is nonzero.
                    bitField0 |= 0x2;
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
