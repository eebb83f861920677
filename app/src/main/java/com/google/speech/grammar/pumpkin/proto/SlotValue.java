/*
 * Holds two strings, field 1 and field 2, and converts them to and from the nano wire format.
 * Unknown fields are kept and written back after the two strings. Empty strings are neither
 * written nor counted, so an empty value and a missing one read back the same.
 */
package com.google.speech.grammar.pumpkin.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/** A slot of a parsed action: its name (such as "Contact") and the text that fills it. */
public final class SlotValue extends ExtendableMessageNano<SlotValue> {
    private static volatile SlotValue[] emptyArrayCache;
    public String name;
    public String value;

    public SlotValue() {
        clear();
    }

    /**
     * Returns one shared zero-length array. The volatile field and the second null check under the
     * lock give every caller the same instance.
     */
    public static SlotValue[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SlotValue[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public SlotValue clear() {
        // Both strings start as "" rather than null, because writeTo and computeSerializedSize
        // call equals on them.
        name = "";
        value = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public SlotValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2, both length-delimited. A repeated tag
                // overwrites the earlier string.
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    value = input.readString();
                    break;
                default:
                    // storeUnknownField keeps an unrecognised field for writeTo. It returns false
                    // at an end-group tag, which ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
