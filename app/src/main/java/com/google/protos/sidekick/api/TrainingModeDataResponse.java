/*
 * Holds opaque clientData bytes (field 1), repeated TrainingQuestionKey messages (field 2) and
 * repeated byte-string questions (field 3). Each repeated field is written as one entry per
 * non-null element, and mergeFrom appends each run of entries to the existing array. The code
 * keeps no link between questionKeys and questions, so their lengths can differ and any pairing by
 * index is up to the caller.
 */
package com.google.protos.sidekick.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The training questions: each key with its question, and the data to send back next time. */
public final class TrainingModeDataResponse extends ExtendableMessageNano<TrainingModeDataResponse> {
    private static volatile TrainingModeDataResponse[] emptyArrayCache;
    public byte[] clientData;
    public com.google.sidekick.proto.messages.TrainingQuestionKey[] questionKeys;
    public byte[][] questions;

    public TrainingModeDataResponse() {
        clear();
    }

    public static TrainingModeDataResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingModeDataResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Every field gets a non-null default, which the loops and length tests in writeTo and
     * computeSerializedSize depend on.
     */
    public TrainingModeDataResponse clear() {
        clientData = new byte[0];
        questionKeys = com.google.sidekick.proto.messages.TrainingQuestionKey.emptyArray();
        questions = WireFormatNano.jLG;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Unlike the question elements, an empty clientData is left out.
        if (clientData.length != 0) {
            output.writeBytes(1, clientData);
        }
        for (com.google.sidekick.proto.messages.TrainingQuestionKey element : questionKeys) {
            if (element != null) {
                output.writeMessage(2, element);
            }
        }
        for (byte[] element : questions) {
            // Only null slots are skipped; a zero-length question is still written as an entry
            // with length 0.
            if (element != null) {
                output.writeBytes(3, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientData.length != 0) {
            // Counts a tag byte, a varint length and the data bytes, the same bytes that
            // writeBytes emits in writeTo.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(clientData);
        }
        for (com.google.sidekick.proto.messages.TrainingQuestionKey element : questionKeys) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
        }
        for (byte[] element : questions) {
            if (element != null) {
                // For example, a 5-byte question costs 1 + 1 + 5 = 7 bytes; the loop skips the
                // same null slots as writeTo.
                size += CodedOutputByteBufferNano.computeTagSize(3) + CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
            }
        }
        return size;
    }

    @Override
    public TrainingModeDataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    clientData = input.readBytes();
                    break;
                case 18: {
                    // Counts the consecutive field-2 entries starting here without moving the read
                    // position, so the array is sized once per run.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = questionKeys.length;
                    com.google.sidekick.proto.messages.TrainingQuestionKey[] grown = new com.google.sidekick.proto.messages.TrainingQuestionKey[i + count];
                    System.arraycopy(questionKeys, 0, grown, 0, i);
                    // readTag after each element but the last consumes the next field-2 tag; the
                    // last element is read without it, so the outer loop sees the tag that ends
                    // the run.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new com.google.sidekick.proto.messages.TrainingQuestionKey();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new com.google.sidekick.proto.messages.TrainingQuestionKey();
                    input.readMessage(grown[i]);
                    questionKeys = grown;
                    break;
                }
                case 26: {
                    // Same run handling for field 3: with no earlier questions and two entries,
                    // the array gets length 2, index 0 is read in the loop, and index 1 is read
                    // after it.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = questions.length;
                    byte[][] grown = new byte[i + count][];
                    System.arraycopy(questions, 0, grown, 0, i);
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readBytes();
                        input.readTag();
                    }
                    grown[i] = input.readBytes();
                    questions = grown;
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

    public static TrainingModeDataResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingModeDataResponse(), data);
    }
}
