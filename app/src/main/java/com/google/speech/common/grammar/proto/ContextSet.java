/*
 * Wraps a repeated list of SpeechContext messages, field 1, for protocol buffer encoding with the
 * nano runtime. Serialization walks the list in order and skips null entries, and writeTo and
 * computeSerializedSize agree on which entries count. Parsing appends each run of consecutive
 * entries to the current list, so merging two encoded sets concatenates their contexts.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The grammar contexts (contact names, app names, ...) that a recognition is biased towards. */
public final class ContextSet extends ExtendableMessageNano<ContextSet> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile ContextSet[] _emptyArray;

    public static ContextSet[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ContextSet[0];
                }
            }
        }
        return _emptyArray;
    }

    public SpeechContext[] contexts;

    public ContextSet() {
        clear();
    }

    public ContextSet clear() {
        // Starts from SpeechContext's shared empty array, so a cleared set serializes to nothing.
        contexts = SpeechContext.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Contexts are written in array order, one field-1 record each; null slots are skipped.
        if (contexts != null) {
            for (SpeechContext element : contexts) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each entry's size already includes its own tag and length prefix; the total must match
        // what writeTo emits.
        int size = super.computeSerializedSize();
        if (contexts != null) {
            for (SpeechContext element : contexts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ContextSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Looks ahead to count how many tag-10 records sit back to back, without
                    // consuming them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New contexts go after the existing ones: with 0 held and a run of 4, the
                    // array has 4 slots, nothing is copied, and all 4 are parsed.
                    int i = contexts == null ? 0 : contexts.length;
                    SpeechContext[] newArray = new SpeechContext[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(contexts, 0, newArray, 0, i);
                    }
                    // Between entries of a run, readTag consumes the repeated tag. After the last
                    // entry the next tag is left for the outer loop, which may be a different
                    // field or 0 at the end of input.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SpeechContext();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SpeechContext();
                    input.readMessage(newArray[i]);
                    contexts = newArray;
                    break;
                }
                default:
                    // Unknown tags are stored and written again by super.writeTo; a false return
                    // ends the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ContextSet parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ContextSet(), data);
    }
}
