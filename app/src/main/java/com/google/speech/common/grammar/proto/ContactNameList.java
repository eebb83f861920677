/*
 * Wraps a repeated list of ContactName messages as field 1 for protocol buffer encoding;
 * SpeechContext nests it as its field 5. clear sets the list to ContactName's shared empty array.
 * writeTo and computeSerializedSize walk the list in order and skip nulls. mergeFrom appends each
 * consecutive run of entries to the list already held.
 */
package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Contact names that recognition is biased towards. */
public final class ContactNameList extends ExtendableMessageNano<ContactNameList> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile ContactNameList[] _emptyArray;

    public static ContactNameList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ContactNameList[0];
                }
            }
        }
        return _emptyArray;
    }

    public ContactName[] names;

    public ContactNameList() {
        clear();
    }

    public ContactNameList clear() {
        // Starts from a zero-length array rather than null, so an empty list writes no bytes.
        names = ContactName.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null entry becomes its own field-1 record; null entries are skipped.
        if (names != null) {
            for (ContactName element : names) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo entry for entry, because the enclosing SpeechContext writes this
        // count as the length prefix.
        int size = super.computeSerializedSize();
        if (names != null) {
            for (ContactName element : names) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ContactNameList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of consecutive tag-10 records ahead without consuming them,
                    // so the array is resized once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // With one name already held and a run of 2, the new array has 3 slots: slot 0
                    // is copied and slots 1 and 2 are parsed.
                    int i = names == null ? 0 : names.length;
                    ContactName[] newArray = new ContactName[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(names, 0, newArray, 0, i);
                    }
                    // readTag after each entry but the last consumes the repeated tag 10. The tag
                    // after the last entry is left for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ContactName();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ContactName();
                    input.readMessage(newArray[i]);
                    names = newArray;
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

    public static ContactNameList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ContactNameList(), data);
    }
}
