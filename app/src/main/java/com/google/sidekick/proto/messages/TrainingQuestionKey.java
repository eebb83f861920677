/*
 * Wraps a single string id as field 1 and converts it to and from protobuf bytes;
 * TrainingQuestionRef embeds it as its key. An empty id is not written, so after a round trip it
 * cannot be told apart from a missing one.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Names one training question that the server asked. */
public final class TrainingQuestionKey extends ExtendableMessageNano<TrainingQuestionKey> {
    private static volatile TrainingQuestionKey[] emptyArrayCache;
    public String questionId;

    public TrainingQuestionKey() {
        clear();
    }

    /**
     * One shared zero-length array, created once under the library lock.
     */
    public static TrainingQuestionKey[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingQuestionKey[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * questionId is set to "" so the isEmpty checks in writeTo and computeSerializedSize do not
     * meet null.
     */
    public TrainingQuestionKey clear() {
        questionId = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!questionId.isEmpty()) {
            output.writeString(1, questionId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: id "q1" costs a tag byte, a length byte and two data bytes, 4 in all. This must
        // match writeTo, since an enclosing message writes this length before the bytes.
        if (!questionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, questionId);
        }
        return size;
    }

    @Override
    public TrainingQuestionKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; the last occurrence wins.
                case 10:
                    questionId = input.readString();
                    break;
                default:
                    // Other fields are kept for re-emission; false, on an end-group tag, ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TrainingQuestionKey parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingQuestionKey(), data);
    }
}
