/*
 * Wraps one ActionCard at field 1 as an element of ActionCards' repeated field. A null card means
 * the field is absent, and writeTo and computeSerializedSize then both skip it. Fields other than
 * field 1 are stored as unknown data and written back after the card.
 */
package com.google.actions.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One action card among the action cards of a rendered card. */
public final class ActionCardEntry extends ExtendableMessageNano<ActionCardEntry> {
    /**
     * Shared zero-length array used as the default of ActionCards.entries, created once under the
     * library's lazy-init lock.
     */
    private static volatile ActionCardEntry[] _emptyArray;

    public static ActionCardEntry[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionCardEntry[0];
                }
            }
        }
        return _emptyArray;
    }

    public ActionCard card;

    public ActionCardEntry() {
        clear();
    }

    /**
     * Dropping the card and unknown data and resetting cachedSize to -1 makes the object
     * equivalent to a new one; the constructor calls this.
     */
    public ActionCardEntry clear() {
        card = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (card != null) {
            output.writeMessage(1, card);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (card != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, card);
        }
        return size;
    }

    @Override
    public ActionCardEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. If the field appears twice, the second is
                // merged into the existing card instead of replacing it.
                case 10: {
                    if (card == null) {
                        card = new ActionCard();
                    }
                    input.readMessage(card);
                    break;
                }
                default:
                    // Everything else is kept as unknown data; a false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
