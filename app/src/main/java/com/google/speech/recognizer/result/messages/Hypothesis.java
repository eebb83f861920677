/*
 * Holds one recognition hypothesis: a string guarded by a presence bit, two floats, a nested cost
 * message and a 64-bit time, with the last four written only when they are not at their default.
 * writeTo and computeSerializedSize apply identical tests in field order. mergeFrom fills the
 * fields from wire tags, sets bit 1 of presenceBits only for the text, and keeps unknown fields
 * for the superclass to write back.
 */
package com.google.speech.recognizer.result.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.decoder.proto.costs.DecoderCosts;

/**
 * One hypothesis of a recognition result: its text (field 1), confidence (field 2), language model
 * cost (field 3), decoder costs (field 4) and the end of its audio in microseconds (field 5).
 */
public final class Hypothesis extends ExtendableMessageNano {
    private static volatile Hypothesis[] cachedEmptyArray;

    public static Hypothesis[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Hypothesis[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Only bit 1 is used, for text; an empty text that was read or flagged is still written, while
     * the other fields use their value as presence.
     */
    public int presenceBits;
    public String text = "";
    public float confidence;
    public float lmCost;
    public DecoderCosts costs;
    public long endTimeUsec;

    public Hypothesis() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    public boolean hasText() {
        return (presenceBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, text);
        }
        // Compares raw bits rather than the float value: 0.0f is skipped, but -0.0f, whose bits
        // are not 0, is written, and so is NaN.
        if (Float.floatToIntBits(confidence) != 0) {
            output.writeFloat(2, confidence);
        }
        if (Float.floatToIntBits(lmCost) != 0) {
            output.writeFloat(3, lmCost);
        }
        if (costs != null) {
            output.writeMessage(4, costs);
        }
        // Any nonzero value is written, negatives included, and a negative int64 takes a ten-byte
        // varint.
        if (endTimeUsec != 0) {
            output.writeInt64(5, endTimeUsec);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        if (Float.floatToIntBits(confidence) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, confidence);
        }
        if (Float.floatToIntBits(lmCost) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, lmCost);
        }
        if (costs != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, costs);
        }
        if (endTimeUsec != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, endTimeUsec);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    text = input.readString();
                    presenceBits |= 1;
                    break;
                // 21 and 29 are fields 2 and 3 with the 32-bit fixed wire type (field << 3 | 5);
                // 34 is field 4, length-delimited, and 40 is field 5, varint.
                case 21:
                    confidence = input.readFloat();
                    break;
                case 29:
                    lmCost = input.readFloat();
                    break;
                case 34:
                    // An existing costs message is merged into rather than replaced.
                    if (costs == null) {
                        costs = new DecoderCosts();
                    }
                    input.readMessage(costs);
                    break;
                case 40:
                    endTimeUsec = input.readInt64();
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
