/*
 * Holds a repeated Card field, field 1, as an array. clear() sets cards to the shared empty array
 * from Card, so cards is non-null after construction. mergeFrom appends rather than replaces: for
 * a run of consecutive field-1 entries it counts them first, grows the array once, then reads each
 * one. writeTo and computeSerializedSize skip null entries, which keeps their totals equal.
 */
package com.google.ui.card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The rendered cards of a cards response, in the order to show them. */
public final class CardList extends ExtendableMessageNano<CardList> {
    private static volatile CardList[] _emptyArray;

    public static CardList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardList[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * May hold null entries if a caller puts them there; they are left out on write.
     */
    public Card[] cards;

    public CardList() {
        clear();
    }

    public CardList clear() {
        cards = Card.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The null and empty checks match those in computeSerializedSize, so the precomputed size
        // equals the bytes written.
        if (cards != null && cards.length > 0) {
            for (Card element : cards) {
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
        if (cards != null && cards.length > 0) {
            for (Card element : cards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public CardList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many consecutive field-1 entries follow, including the current
                    // one, then rewinds the input. Example: with 2 cards already held and a run of
                    // 3, the new array has length 5 and i starts at 2.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = cards == null ? 0 : cards.length;
                    Card[] newArray = new Card[i + length];
                    // The old array is copied, not grown in place, so the shared empty array is
                    // never modified.
                    if (i != 0) {
                        System.arraycopy(cards, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by a readTag call that consumes the
                    // next tag 10, which the count has already seen. The last entry is read
                    // without that call, so the loop's own readTag picks up whatever follows the
                    // run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Card();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Card();
                    input.readMessage(newArray[i]);
                    cards = newArray;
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
