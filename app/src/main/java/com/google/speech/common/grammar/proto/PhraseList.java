/*
 * Wraps a repeated list of Phrase messages as field 1 for protocol buffer encoding, and
 * SpeechContext nests it as its field 4. writeTo and computeSerializedSize walk the list in order,
 * skipping nulls, and must agree. mergeFrom grows the list once per run of consecutive phrase
 * records, appending to the phrases already held rather than replacing them.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Phrases that recognition is biased towards. */
public final class PhraseList extends ExtendableMessageNano<PhraseList> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile PhraseList[] _emptyArray;

    public static PhraseList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhraseList[0];
                }
            }
        }
        return _emptyArray;
    }

    public Phrase[] phrases;

    public PhraseList() {
        clear();
    }

    public PhraseList clear() {
        // Uses Phrase's shared empty array, so a cleared list writes nothing.
        phrases = Phrase.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Phrases are written in array order as separate field-1 records; null slots are skipped.
        if (phrases != null) {
            for (Phrase element : phrases) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same walk and null test as writeTo, because the enclosing SpeechContext uses this count
        // as the list's length prefix.
        if (phrases != null) {
            for (Phrase element : phrases) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public PhraseList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the consecutive tag-10 records ahead without consuming them, so one
                    // allocation covers the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Appends after existing phrases: with 3 held and a run of 1, the array has 4
                    // slots, slots 0 to 2 are copied, and only slot 3 is parsed, so the loop below
                    // does not run.
                    int i = phrases == null ? 0 : phrases.length;
                    Phrase[] newArray = new Phrase[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(phrases, 0, newArray, 0, i);
                    }
                    // Each entry but the last is followed by readTag to eat the next repeated tag
                    // 10; the tag after the final entry is left for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Phrase();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Phrase();
                    input.readMessage(newArray[i]);
                    phrases = newArray;
                    break;
                }
                default:
                    // Unknown tags are stored for re-emission; a false return ends the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PhraseList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhraseList(), data);
    }
}
