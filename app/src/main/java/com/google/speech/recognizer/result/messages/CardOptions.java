/*
 * Holds a repeated list of Word messages as field 1 and keeps other fields through the extendable
 * superclass. writeTo and computeSerializedSize walk the same array and skip null entries, so a
 * null element costs nothing and is not sent. mergeFrom appends to the existing array instead of
 * replacing it, growing it once per run of consecutive field-1 entries.
 */
package com.google.speech.recognizer.result.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A partial recognition result: the words recognized so far (field 1).
 */
public final class CardOptions extends ExtendableMessageNano {
    /**
     * Shared zero-length array, created once under the library's lazy-init lock; volatile lets the
     * double-checked read see the finished array.
     */
    private static volatile CardOptions[] cachedEmptyArray;

    public static CardOptions[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new CardOptions[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Starts as the shared empty array rather than null; a null assigned later is treated as empty
     * by all three methods.
     */
    public Word[] words = Word.emptyArray();

    public CardOptions() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (words != null) {
            for (Word item : words) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (words != null) {
            for (Word item : words) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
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
                    // Counts how many field-1 entries follow in a row, starting with the one whose
                    // tag was just read, and leaves the input at that first entry. Example: 2
                    // words already held and 3 entries in a row give an array of 5, with slots 2
                    // to 4 parsed here.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int existing = words == null ? 0 : words.length;
                    Word[] merged = new Word[existing + count];
                    if (existing != 0) {
                        System.arraycopy(words, 0, merged, 0, existing);
                    }
                    for (int i = existing; i < merged.length; i++) {
                        merged[i] = new Word();
                        input.readMessage(merged[i]);
                        // Consumes the tag before each following entry but not after the last, so
                        // the outer readTag sees the next field.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    words = merged;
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
}
