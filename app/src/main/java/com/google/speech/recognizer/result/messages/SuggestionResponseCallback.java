/*
 * Holds an array of Hypothesis messages as repeated field 1 and a 64-bit time as field 2, plus any
 * unknown fields kept by the superclass. writeTo and computeSerializedSize walk the same array,
 * skipping null entries, and write the time only when it is nonzero. mergeFrom appends each run of
 * consecutive field-1 entries to the current array, so parsing into an instance that already holds
 * hypotheses keeps them in front.
 */
package com.google.speech.recognizer.result.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A recognition result: the hypotheses for what was said, best first (field 1), and when it was
 * made, in microseconds (field 2).
 */
public final class SuggestionResponseCallback extends ExtendableMessageNano {
    private static volatile SuggestionResponseCallback[] cachedEmptyArray;

    public static SuggestionResponseCallback[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new SuggestionResponseCallback[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Order is array order: writeTo sends the entries by index and mergeFrom appends them in the
     * order read.
     */
    public Hypothesis[] hypotheses = Hypothesis.emptyArray();
    public long timestampUsec;

    public SuggestionResponseCallback() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (hypotheses != null) {
            for (Hypothesis item : hypotheses) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        // A zero time is not sent, so after parsing, 0 cannot be told apart from absent.
        if (timestampUsec != 0) {
            output.writeInt64(2, timestampUsec);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hypotheses != null) {
            for (Hypothesis item : hypotheses) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        if (timestampUsec != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestampUsec);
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
                case 10: {
                    // Counts the field-1 entries that follow in a row, the current one included,
                    // without consuming them. Example: an empty array and 4 entries in a row give
                    // an array of 4 filled in one pass; a fifth entry after field 2 starts another
                    // pass that copies the 4 and adds 1.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int existing = hypotheses == null ? 0 : hypotheses.length;
                    Hypothesis[] merged = new Hypothesis[existing + count];
                    if (existing != 0) {
                        System.arraycopy(hypotheses, 0, merged, 0, existing);
                    }
                    for (int i = existing; i < merged.length; i++) {
                        merged[i] = new Hypothesis();
                        input.readMessage(merged[i]);
                        // Reads the tag between entries but not after the last, so the outer
                        // loop's readTag gets the next field.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    hypotheses = merged;
                    break;
                }
                // Tag 16 is field 2 with the varint wire type.
                case 16:
                    timestampUsec = input.readInt64();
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
