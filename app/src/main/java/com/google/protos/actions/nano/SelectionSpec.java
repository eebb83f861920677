/*
 * A nano protobuf message holding a single repeated list of SelectionEntry messages as field 1.
 * writeTo and computeSerializedSize both skip null entries, so a list containing nulls comes back
 * shorter after a round trip. mergeFrom appends one entry per occurrence of the field, and the
 * base class keeps unknown tags and extensions.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The selection states of the items of a list.
 */
public final class SelectionSpec extends ExtendableMessageNano<SelectionSpec> {
    /**
     * clear() sets an empty array rather than null. mergeFrom reads its length, so a null here
     * must be replaced, for example by clear(), before merging.
     */
    public SelectionEntry[] entries;

    public SelectionSpec() {
        clear();
    }

    public SelectionSpec clear() {
        entries = new SelectionEntry[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entries != null) {
            for (SelectionEntry element : entries) {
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
        if (entries != null) {
            for (SelectionEntry element : entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public SelectionSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1<<3|2). Each entry costs a full array
                // copy, so four entries grow the array through lengths 1 to 4. The entry is parsed
                // before the field is replaced, so a failing read leaves entries unchanged.
                case 10: {
                    SelectionEntry[] grown = new SelectionEntry[entries.length + 1];
                    System.arraycopy(entries, 0, grown, 0, entries.length);
                    grown[entries.length] = new SelectionEntry();
                    input.readMessage(grown[entries.length]);
                    entries = grown;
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

    public static SelectionSpec parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelectionSpec(), data);
    }
}
