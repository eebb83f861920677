/*
 * A nano protobuf message that declares no fields. Every field it receives is stored by mergeFrom
 * as unknown data and written back after clear-to-write by the inherited writeTo, with the size
 * taken from the inherited computation. A message that is cleared or newly built therefore
 * serializes to nothing.
 */
package com.google.protos.sidekick.training;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** An entry that stands for one training question in a list of questions; the Now service resolves it into the question to show. */
public final class TrainingQuestionEntry extends ExtendableMessageNano<TrainingQuestionEntry> {
    /**
     * Cached zero-length array, built at most once under the nano library's shared lock and
     * returned by emptyArray.
     */
    private static volatile TrainingQuestionEntry[] emptyArrayCache;

    public TrainingQuestionEntry() {
        clear();
    }

    public static TrainingQuestionEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            // The check is repeated inside the lock because another thread may have built the
            // array while this one waited.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingQuestionEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TrainingQuestionEntry clear() {
        // The only content is unknown field data, so clearing it leaves an empty message.
        unknownFieldData = null;
        // -1 marks the cached size as stale.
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
    public TrainingQuestionEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Reached at the end of input.
                case 0:
                    return this;
                default:
                    // storeUnknownField returns false only at an end-group tag, which ends this
                    // message; other fields are kept for writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed or truncated input raises InvalidProtocolBufferNanoException rather than returning
     * a partial message.
     */
    public static TrainingQuestionEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingQuestionEntry(), data);
    }
}
