/*
 * Carries nested key and answer messages (fields 1 and 2) and a 64-bit seconds timestamp (field 3)
 * in the protocol buffer wire format. A null message or a zero timestamp marks a field as absent,
 * so a timestamp of 0 is not written and reads back the same as a missing one. TrainingAnswers
 * uses emptyArray for its default array and parses these as its repeated elements.
 */
package com.google.protos.sidekick.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One answered training question: which question, the answer, and when (seconds). */
public final class AnsweredQuestion extends ExtendableMessageNano<AnsweredQuestion> {
    private static volatile AnsweredQuestion[] emptyArrayCache;
    public com.google.sidekick.proto.messages.TrainingQuestionKey key;
    public com.google.sidekick.proto.messages.TrainingAnswer answer;
    public long timestampSeconds;

    public AnsweredQuestion() {
        clear();
    }

    /**
     * The shared zero-length array lets holders of repeated AnsweredQuestion fields reset without
     * allocating; volatile plus double-checked locking publishes it once.
     */
    public static AnsweredQuestion[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AnsweredQuestion[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Restores the state that writeTo treats as empty: both messages null and the timestamp zero.
     */
    public AnsweredQuestion clear() {
        key = null;
        answer = null;
        timestampSeconds = 0L;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (key != null) {
            output.writeMessage(1, key);
        }
        if (answer != null) {
            output.writeMessage(2, answer);
        }
        if (timestampSeconds != 0L) {
            // Int64 is varint-coded, so for example 1000 takes two bytes and the whole field takes
            // three; negative values take ten bytes plus the tag.
            output.writeInt64(3, timestampSeconds);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Tests the same three conditions as writeTo, so the size equals the bytes written.
        int size = super.computeSerializedSize();
        if (key != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, key);
        }
        if (answer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, answer);
        }
        if (timestampSeconds != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestampSeconds);
        }
        return size;
    }

    @Override
    public AnsweredQuestion mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a second key merges into the existing
                // instance rather than replacing it.
                case 10:
                    if (key == null) {
                        key = new com.google.sidekick.proto.messages.TrainingQuestionKey();
                    }
                    input.readMessage(key);
                    break;
                case 18:
                    if (answer == null) {
                        answer = new com.google.sidekick.proto.messages.TrainingAnswer();
                    }
                    input.readMessage(answer);
                    break;
                // Tag 24 is field 3 as a varint; a later occurrence overwrites the earlier value.
                case 24:
                    timestampSeconds = input.readInt64();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AnsweredQuestion parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AnsweredQuestion(), data);
    }
}
