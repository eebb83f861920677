/*
 * Holds a card's primary and secondary lists of sections and converts them to and from the
 * protocol buffer wire format as repeated fields 1 and 2. clear, which the constructor runs,
 * resets both lists to a shared zero-length array. mergeFrom appends parsed sections to whatever
 * the lists already hold. writeTo and computeSerializedSize both skip null entries, so their
 * results agree. Unknown fields are kept by the superclass and written after the known ones.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The sections of a card, in its primary and secondary parts.
 */
public final class CardGroup extends ExtendableMessageNano {
    /**
     * A shared zero-length array, created lazily under the library's lock. It is volatile so that
     * the double-checked read in emptyArray sees a fully built array.
     */
    private static volatile CardGroup[] emptyArrayCache;
    public CardSection[] cards;
    public CardSection[] secondaryCards;

    public CardGroup() {
        clear();
    }

    public static CardGroup[] emptyArray() {
        // The first check avoids the lock once the array exists. The second check, made under the
        // lock, stops two threads from each creating one.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardGroup[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Setting cachedSize to -1 marks the size as unknown, so the next getSerializedSize recomputes
     * it.
     */
    public final CardGroup clear() {
        this.cards = CardSection.emptyArray();
        this.secondaryCards = CardSection.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.cards != null) {
            for (int i = 0; i < this.cards.length; i++) {
                CardSection element = this.cards[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.secondaryCards != null) {
            for (int i = 0; i < this.secondaryCards.length; i++) {
                CardSection element = this.secondaryCards[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Unknown fields kept by mergeFrom are written last, after both lists.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cards != null) {
            for (int i = 0; i < this.cards.length; i++) {
                CardSection element = this.cards[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.secondaryCards != null) {
            for (int i = 0; i < this.secondaryCards.length; i++) {
                CardSection element = this.secondaryCards[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public final CardGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // The count covers the element whose tag was just read plus every field-1
                    // entry directly after it, and the reader is rewound so all of them are read
                    // below. For example, with 2 sections already held and 3 field-1 entries in a
                    // row, count is 3 and grown has 5 slots.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.cards == null ? 0 : this.cards.length;
                    CardSection[] grown = new CardSection[i + count];
                    if (i != 0) {
                        System.arraycopy(this.cards, 0, grown, 0, i);
                    }
                    // Each element except the last is followed by its own tag, which is read here
                    // to move past it. The tag after the last element is left for the main loop to
                    // read.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new CardSection();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new CardSection();
                    input.readMessage(grown[i]);
                    this.cards = grown;
                    break;
                }
                case 18: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.secondaryCards == null ? 0 : this.secondaryCards.length;
                    CardSection[] grown = new CardSection[i + count];
                    if (i != 0) {
                        System.arraycopy(this.secondaryCards, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new CardSection();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new CardSection();
                    input.readMessage(grown[i]);
                    this.secondaryCards = grown;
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

    /**
     * Parses a whole byte array into a new group; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CardGroup parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardGroup(), data);
    }
}
