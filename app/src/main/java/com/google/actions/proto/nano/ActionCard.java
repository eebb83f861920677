/*
 * Has no known fields: mergeFrom hands every tag to storeUnknownField, and super.writeTo writes
 * that data out again. A card is therefore written back with the fields it was read with. Its
 * serialized size is only the size of that kept data.
 */
package com.google.actions.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The card of an action that the cards response carries; the client state keeps it as it came. */
public final class ActionCard extends ExtendableMessageNano<ActionCard> {
    /**
     * Volatile so another thread never sees a half-published array from the double-checked
     * creation below.
     */
    private static volatile ActionCard[] _emptyArray;

    public static ActionCard[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionCard[0];
                }
            }
        }
        return _emptyArray;
    }


    public ActionCard() {
        clear();
    }

    /**
     * cachedSize -1 means the size is not computed yet, so the next size query recomputes it; the
     * constructor relies on this reset.
     */
    public ActionCard clear() {
        unknownFieldData = null;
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
    public ActionCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false return, as for an end-group tag, stops parsing and leaves the rest
                    // for the caller.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
