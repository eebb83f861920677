/*
 * Encodes a card entry as an identity string (field 1) and three optional nested messages (fields
 * 2 to 4), and parses them back while keeping unknown fields. The identity is governed by a
 * presence bit, while each nested message counts as present whenever it is non-null. setIdentity
 * and parsing both set the bit, and writeTo and computeSerializedSize read it, so an empty
 * identity that was set is still sent.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One card sent to a watch: the identity of its entry, how it shows, and its default and full layouts. */
public final class CardItem extends ExtendableMessageNano<CardItem> {
    private static volatile CardItem[] emptyArrayCache;
    /** Presence bits: 1 identity. */
    public int hasBits;
    public String identity;
    public DisplayOptions displayOptions;
    public com.google.android.apps.sidekick.proto.cards.CardData defaultCard;
    public com.google.android.apps.sidekick.proto.cards.CardData card;

    public CardItem() {
        clear();
    }

    public static CardItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Clears the presence bit, nulls the nested messages and drops unknown data, so a cleared item
     * serializes to zero bytes.
     */
    public final CardItem clear() {
        hasBits = 0;
        identity = "";
        displayOptions = null;
        defaultCard = null;
        card = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasIdentity() {
        return (hasBits & 1) != 0;
    }

    /**
     * Throws NullPointerException before changing anything, so a rejected call leaves the item
     * untouched.
     */
    public final CardItem setIdentity(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        identity = value;
        hasBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bit decides, not the value: an identity of "" set through setIdentity is written as
        // an empty string.
        if ((hasBits & 1) != 0) {
            output.writeString(1, identity);
        }
        if (displayOptions != null) {
            output.writeMessage(2, displayOptions);
        }
        // defaultCard and card share the CardData type but use distinct field numbers, 3 and 4.
        if (defaultCard != null) {
            output.writeMessage(3, defaultCard);
        }
        if (card != null) {
            output.writeMessage(4, card);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the tag, the length prefix and the UTF-8 bytes of the identity, matching what
        // writeString emits.
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, identity);
        }
        if (displayOptions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, displayOptions);
        }
        if (defaultCard != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, defaultCard);
        }
        if (card != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, card);
        }
        return size;
    }

    @Override
    public CardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited.
                case 10: {
                    identity = input.readString();
                    hasBits |= 1;
                    break;
                }
                case 18: {
                    // Existing nested messages are reused, so repeated occurrences of a field
                    // merge into one object.
                    if (displayOptions == null) {
                        displayOptions = new DisplayOptions();
                    }
                    input.readMessage(displayOptions);
                    break;
                }
                case 26: {
                    if (defaultCard == null) {
                        defaultCard = new com.google.android.apps.sidekick.proto.cards.CardData();
                    }
                    input.readMessage(defaultCard);
                    break;
                }
                case 34: {
                    if (card == null) {
                        card = new com.google.android.apps.sidekick.proto.cards.CardData();
                    }
                    input.readMessage(card);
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
     * Parses a complete byte array into a fresh item; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardItem(), data);
    }
}
