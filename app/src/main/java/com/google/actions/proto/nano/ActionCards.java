/*
 * Holds the repeated ActionCardEntry list of field 1 and is attached under tag 8002 (1000 << 3 |
 * 2) as an extension. mergeFrom grows the entries array by a whole run of consecutive field-1
 * records at a time. writeTo and computeSerializedSize both skip null slots, so the written count
 * can be smaller than entries.length.
 */
package com.google.actions.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The action cards that a rendered card carries, as its extension (EXTENSION). */
public final class ActionCards extends ExtendableMessageNano<ActionCards> {
    private static volatile ActionCards[] _emptyArray;

    /**
     * Double-checked lazy creation; the volatile field makes the published empty array visible to
     * other threads.
     */
    public static ActionCards[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionCards[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The extension of a rendered card's extensions (field 1000) that holds its action cards. */
    public static final com.google.protobuf.nano.Extension<com.google.ui.card.nano.CardExtensions, ActionCards> EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ActionCards.class, 8002L);

    /**
     * Never null after clear. Null slots are allowed and skipped when writing and sizing.
     */
    public ActionCardEntry[] entries;

    public ActionCards() {
        clear();
    }

    public ActionCards clear() {
        // Starts with the shared empty array. mergeFrom never writes into it, because it always
        // copies into a new array.
        entries = ActionCardEntry.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entries != null && entries.length > 0) {
            for (ActionCardEntry element : entries) {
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
        if (entries != null && entries.length > 0) {
            for (ActionCardEntry element : entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ActionCards mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts this and the directly following tag-10 records, then rewinds, so the
                    // array is reallocated once per run. Example: with 2 existing entries and 3
                    // records in a row, length is 3 and newArray has 5 slots.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = entries == null ? 0 : entries.length;
                    ActionCardEntry[] newArray = new ActionCardEntry[i + length];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    // Reads all but the last new slot and consumes the next tag-10 each time; in
                    // the example this fills slots 2 and 3.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ActionCardEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read outside the loop, so the tag after the run is left
                    // for the outer readTag. In the example this fills slot 4.
                    newArray[i] = new ActionCardEntry();
                    input.readMessage(newArray[i]);
                    // Replaces the array; entries read by earlier calls or earlier runs were
                    // copied in front.
                    entries = newArray;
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
