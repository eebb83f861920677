/*
 * Holds a repeated field of InfoCard messages and converts it to and from protobuf nano wire
 * format. clear sets the array to the shared empty InfoCard array, not to null. writeTo and
 * computeSerializedSize emit each non-null element under field 1, and mergeFrom appends incoming
 * cards after those already held. Unknown tags go to the extendable base class.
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
 * A list of small cards.
 */
public final class InfoCardList extends ExtendableMessageNano {
    private static volatile InfoCardList[] emptyArrayCache;
    public InfoCard[] infoCards;

    public InfoCardList() {
        clear();
    }

    public static InfoCardList[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new InfoCardList[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final InfoCardList clear() {
        this.infoCards = InfoCard.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array and null elements are both skipped, so neither stops serialising;
        // computeSerializedSize applies the same checks so the counted size matches.
        if (this.infoCards != null) {
            for (int i = 0; i < this.infoCards.length; i++) {
                InfoCard element = this.infoCards[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.infoCards != null) {
            for (int i = 0; i < this.infoCards.length; i++) {
                InfoCard element = this.infoCards[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final InfoCardList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many tag-10 entries follow in a row, this one included, without
                    // consuming them, so the array grows once per run. Example: with 2 cards held
                    // and 3 entries in a row, count is 3, the new array has 5 slots, slots 0 and 1
                    // are copied and slots 2 to 4 are read.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.infoCards == null ? 0 : this.infoCards.length;
                    InfoCard[] grown = new InfoCard[i + count];
                    if (i != 0) {
                        System.arraycopy(this.infoCards, 0, grown, 0, i);
                    }
                    // Each element but the last is followed by a readTag that consumes the next
                    // tag 10; the last element's trailing tag is left for the outer loop, since it
                    // may belong to another field.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new InfoCard();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new InfoCard();
                    input.readMessage(grown[i]);
                    this.infoCards = grown;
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

    public static InfoCardList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InfoCardList(), data);
    }
}
