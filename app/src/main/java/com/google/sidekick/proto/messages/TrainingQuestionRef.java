/*
 * Wraps one TrainingQuestionKey as embedded message field 1, serialising it and reading it back. A
 * null key means absent: writing and sizing both skip it, and parsing creates it only when field 1
 * appears.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A reference to a training question, by its key, as a card names it. */
public final class TrainingQuestionRef extends ExtendableMessageNano<TrainingQuestionRef> {
    private static volatile TrainingQuestionRef[] emptyArrayCache;
    public TrainingQuestionKey key;

    public TrainingQuestionRef() {
        clear();
    }

    /**
     * Shared zero-length array, built lazily under the library's init lock.
     */
    public static TrainingQuestionRef[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingQuestionRef[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TrainingQuestionRef clear() {
        key = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeMessage writes the tag, then the key's serialized size, then its bytes, so that
        // size must agree with what the key's writeTo produces.
        if (key != null) {
            output.writeMessage(1, key);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null) {
            // Example: a key with id "q1" sizes to 4 bytes, so this adds a tag byte and a length
            // byte, 6 in all.
            size += CodedOutputByteBufferNano.computeMessageSize(1, key);
        }
        return size;
    }

    @Override
    public TrainingQuestionRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reusing an existing key means repeated field-1 occurrences merge, so a later
                    // questionId replaces an earlier one inside the same key object.
                    if (key == null) {
                        key = new TrainingQuestionKey();
                    }
                    input.readMessage(key);
                    break;
                default:
                    // Unknown fields are preserved for super.writeTo; an end-group tag ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TrainingQuestionRef parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingQuestionRef(), data);
    }
}
