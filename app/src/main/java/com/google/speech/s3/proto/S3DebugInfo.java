/*
 * Four fields numbered 1 to 4: a string, a bool and two floats. Here presence is decided by value
 * alone. writeTo and computeSerializedSize skip a field equal to its default: an empty string,
 * false, or a float whose bits equal those of 0f. No method here reads or sets bitField0; clear()
 * only zeroes it. The constructor relies on clear() to put every field in its default state.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Debug overrides of a speech request, set from the developer preferences: the pinhole server to use, whether the server must return a semantic result, and the unigram and bigram scoring params. */
public final class S3DebugInfo extends ExtendableMessageNano<S3DebugInfo> {
    /**
     * A shared zero-length array, created lazily under the library lock and seen by every thread
     * through the volatile field.
     */
    private static volatile S3DebugInfo[] _emptyArray;

    public static S3DebugInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new S3DebugInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public String pinholeServerOverride;
    public boolean forceReturnSemanticResult;
    public float unigramScoringParam;
    public float bigramScoringParam;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public S3DebugInfo() {
        clear();
    }

    /**
     * Resets every field, the presence bits, the unknown fields and the cached size, so an object
     * can be reused for a new parse.
     */
    public S3DebugInfo clear() {
        pinholeServerOverride = "";
        forceReturnSemanticResult = false;
        unigramScoringParam = 0f;
        bigramScoringParam = 0f;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // pinholeServerOverride must be non-null here, since equals is called on it; clear() makes
        // it an empty string.
        if (!pinholeServerOverride.equals("")) {
            output.writeString(1, pinholeServerOverride);
        }
        if (forceReturnSemanticResult) {
            output.writeBool(2, forceReturnSemanticResult);
        }
        // Compares raw bits, not values. -0f (bits 0x80000000) differs from 0f (bits 0) and is
        // written, and so is NaN, while +0f is skipped.
        if (Float.floatToIntBits(unigramScoringParam) != Float.floatToIntBits(0f)) {
            output.writeFloat(3, unigramScoringParam);
        }
        if (Float.floatToIntBits(bigramScoringParam) != Float.floatToIntBits(0f)) {
            output.writeFloat(4, bigramScoringParam);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!pinholeServerOverride.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, pinholeServerOverride);
        }
        if (forceReturnSemanticResult) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, forceReturnSemanticResult);
        }
        if (Float.floatToIntBits(unigramScoringParam) != Float.floatToIntBits(0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, unigramScoringParam);
        }
        if (Float.floatToIntBits(bigramScoringParam) != Float.floatToIntBits(0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(4, bigramScoringParam);
        }
        return size;
    }

    @Override
    public S3DebugInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    pinholeServerOverride = input.readString();
                    break;
                // Tag 16 is field 2 as a varint (2 << 3 | 0).
                case 16:
                    forceReturnSemanticResult = input.readBool();
                    break;
                // Tag 29 is field 3 with the fixed 32-bit wire type (3 << 3 | 5), and 37 is field
                // 4 (4 << 3 | 5). The four little-endian bytes are turned back into the float bit
                // for bit.
                case 29:
                    unigramScoringParam = Float.intBitsToFloat(input.readRawLittleEndian32());
                    break;
                case 37:
                    bigramScoringParam = Float.intBitsToFloat(input.readRawLittleEndian32());
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static S3DebugInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new S3DebugInfo(), data);
    }
}
