/*
 * Holds a repeated field of AnsweredQuestion messages (field 1), which clear and mergeFrom keep
 * non-null. writeTo emits each non-null element as its own field-1 entry, and
 * computeSerializedSize sums the same entries. mergeFrom appends what it parses to the current
 * array, so merging twice accumulates answers instead of replacing them.
 */
package com.google.protos.sidekick.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The training answers sent to the server in one request. */
public final class TrainingAnswers extends ExtendableMessageNano<TrainingAnswers> {
    private static volatile TrainingAnswers[] emptyArrayCache;
    public AnsweredQuestion[] answers;

    public TrainingAnswers() {
        clear();
    }

    public static TrainingAnswers[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingAnswers[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TrainingAnswers clear() {
        // The shared empty array keeps answers non-null, which the for-each loops in writeTo and
        // computeSerializedSize need.
        answers = AnsweredQuestion.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (AnsweredQuestion element : answers) {
            // A null slot is skipped, so it serializes as if the array were shorter; the size loop
            // skips it the same way.
            if (element != null) {
                output.writeMessage(1, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (AnsweredQuestion element : answers) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
        }
        return size;
    }

    @Override
    public TrainingAnswers mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 entries follow back to back, starting with this one,
                    // and leaves the read position where it was, so the array grows once per run.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = answers.length;
                    AnsweredQuestion[] grown = new AnsweredQuestion[i + count];
                    System.arraycopy(answers, 0, grown, 0, i);
                    // Each element except the last is followed by readTag, which consumes the next
                    // field-1 tag that the count guarantees; the last element is read after the
                    // loop so the outer loop reads the following tag. For example, 2 existing
                    // answers and a run of 3 entries give length 5: indexes 0-1 are copied, 2 and
                    // 3 are read in the loop, and 4 is read after it.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new AnsweredQuestion();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new AnsweredQuestion();
                    input.readMessage(grown[i]);
                    answers = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TrainingAnswers parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingAnswers(), data);
    }
}
