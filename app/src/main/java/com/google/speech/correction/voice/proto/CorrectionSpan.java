/*
 * Holds one span as a nested range message, a repeated string list, an int32 type and a double
 * score, and converts it to and from the nano wire format. writeTo and computeSerializedSize test
 * the fields in the same order with the same conditions, so the computed size matches the bytes
 * written. Reading merges into what the object already holds: the range merges into an existing
 * one and alternatives are appended. Unknown fields are skipped and not kept.
 */
package com.google.speech.correction.voice.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One correction of a recognized query: the words it covers (field 1), the alternatives offered
 * for them (field 2), the kind of suggestion (field 3) and its score (field 4).
 */
public final class CorrectionSpan extends MessageNano {
    /**
     * Null means no range, and writeTo then leaves out field 1.
     */
    public CorrectionRange range;

    /**
     * All three methods read its length without a null check, so it must stay a non-null array.
     * Null entries are skipped when writing and sizing.
     */
    public String[] alternatives;

    public int suggestionType;

    public double score;

    public CorrectionSpan() {
        range = null;
        alternatives = WireFormatNano.jLF;
        suggestionType = 0;
        score = 0.0;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (range != null) {
            output.writeMessage(1, range);
        }
        for (String alternative : alternatives) {
            if (alternative != null) {
                output.writeString(2, alternative);
            }
        }
        if (suggestionType != 0) {
            output.writeInt32(3, suggestionType);
        }
        // Compares bit patterns, so -0.0 and NaN are written and only +0.0 is left out.
        if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(4, score);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (range != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, range);
        }
        for (String alternative : alternatives) {
            if (alternative != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, alternative);
            }
        }
        if (suggestionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, suggestionType);
        }
        if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0)) {
            // A double is fixed64: one tag byte for field 4 plus 8 data bytes, 9 bytes in all.
            size += CodedOutputByteBufferNano.computeTagSize(4) + 8;
        }
        return size;
    }

    @Override
    public CorrectionSpan mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field 1 merges into the same range instead of replacing it. A new
                    // range is created only on the first one.
                    if (range == null) {
                        range = new CorrectionRange();
                    }
                    input.readMessage(range);
                    break;
                case 18: {
                    // Each string grows the array by one copy. For example, reading three
                    // alternatives onto two already held gives arrays of length 3, 4 and 5 in
                    // turn, in wire order.
                    String[] grown = new String[alternatives.length + 1];
                    System.arraycopy(alternatives, 0, grown, 0, alternatives.length);
                    grown[alternatives.length] = input.readString();
                    alternatives = grown;
                    break;
                }
                case 24:
                    suggestionType = input.readInt32();
                    break;
                // Tag 33 is field 4 with wire type 1 (fixed64). The 8 little-endian bytes are the
                // raw bits of the double.
                case 33:
                    score = Double.longBitsToDouble(input.readRawLittleEndian64());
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
