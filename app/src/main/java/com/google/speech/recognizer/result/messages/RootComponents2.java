/*
 * Wraps two optional nested messages, a SuggestionResponseCallback at field 1 and a CardOptions at
 * field 2, each written only when non-null. Nothing stops both from being set; writeTo emits field
 * 1 before field 2, and computeSerializedSize counts the same two under the same tests. mergeFrom
 * creates each nested message the first time its field appears, merges later occurrences into it,
 * and keeps unknown fields for the superclass.
 */
package com.google.speech.recognizer.result.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * A recognition event: the final result of an utterance (field 1), or a partial result while it
 * is spoken (field 2).
 */
public final class RootComponents2 extends ExtendableMessageNano {
    /**
     * Shared zero-length array for callers that need an empty RootComponents2[], built once under
     * the library's lazy-init lock.
     */
    private static volatile RootComponents2[] cachedEmptyArray;

    public static RootComponents2[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new RootComponents2[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Null means absent; an empty instance is still written as a zero-length field.
     */
    public SuggestionResponseCallback recognitionResult;
    public CardOptions partialResult;

    public RootComponents2() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (recognitionResult != null) {
            output.writeMessage(1, recognitionResult);
        }
        if (partialResult != null) {
            output.writeMessage(2, partialResult);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (recognitionResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, recognitionResult);
        }
        if (partialResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, partialResult);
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
                // 10 and 18 are fields 1 and 2 with the length-delimited wire type.
                case 10:
                    if (recognitionResult == null) {
                        recognitionResult = new SuggestionResponseCallback();
                    }
                    input.readMessage(recognitionResult);
                    break;
                case 18:
                    // Repeated field-2 entries merge: through CardOptions.mergeFrom, a later
                    // partial result's words are appended to the earlier one's.
                    if (partialResult == null) {
                        partialResult = new CardOptions();
                    }
                    input.readMessage(partialResult);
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
