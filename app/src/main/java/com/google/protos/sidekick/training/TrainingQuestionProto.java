/*
 * A nano protobuf message with no declared fields, which only carries what it is given. mergeFrom
 * keeps each incoming field as unknown data, and the base class serializes and sizes that data.
 * Building an instance or calling clear leaves nothing to write.
 */
package com.google.protos.sidekick.training;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A training question about the user's interests, as a card asks it; the Now service resolves it into the question to show. */
public final class TrainingQuestionProto extends ExtendableMessageNano<TrainingQuestionProto> {
    /**
     * Shared empty array for emptyArray; volatile, so once it is set, the unlocked read returns
     * the same instance on every thread.
     */
    private static volatile TrainingQuestionProto[] emptyArrayCache;

    public TrainingQuestionProto() {
        clear();
    }

    public static TrainingQuestionProto[] emptyArray() {
        if (emptyArrayCache == null) {
            // Locking only when the array is still null keeps later calls free of synchronization.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingQuestionProto[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TrainingQuestionProto clear() {
        // With no declared fields, clearing unknownFieldData resets the whole message.
        unknownFieldData = null;
        // -1 tells the runtime to recompute the size instead of reusing a stale one.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public TrainingQuestionProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 signals that the input is exhausted.
                case 0:
                    return this;
                default:
                    // An end-group tag stops parsing here; any other tag is stored for writeTo to
                    // send again.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new instance and merges the whole array into it; bad input throws
     * InvalidProtocolBufferNanoException.
     */
    public static TrainingQuestionProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingQuestionProto(), data);
    }
}
