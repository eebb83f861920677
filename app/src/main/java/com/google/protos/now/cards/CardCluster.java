/*
 * Encodes a cluster as an optional header message (field 1) and a repeated list of CardItem
 * messages (field 2), and parses them back with unknown fields kept. writeTo and
 * computeSerializedSize test the same conditions in the same order, so the cached size matches the
 * written bytes. mergeFrom merges into an existing header and appends to an existing card array,
 * so parsing into a used instance combines rather than replaces.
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

/** A cluster of cards under one header. */
public final class CardCluster extends ExtendableMessageNano<CardCluster> {
    private static volatile CardCluster[] emptyArrayCache;
    public ClusterHeader header;
    public CardItem[] cards;

    public CardCluster() {
        clear();
    }

    public static CardCluster[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardCluster[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardCluster clear() {
        header = null;
        // An empty array, not null, so the append logic in mergeFrom begins at length 0.
        cards = CardItem.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        // The length test only skips the loop for an empty array; null entries inside are skipped
        // one by one.
        if (cards != null && cards.length > 0) {
            for (CardItem element : cards) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (cards != null && cards.length > 0) {
            for (CardItem element : cards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public CardCluster mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A second field-1 occurrence merges into the same header, field by field.
                    if (header == null) {
                        header = new ClusterHeader();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    // Counts this and each directly following tag-18 entry, so the new array is
                    // sized in one step.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = cards == null ? 0 : cards.length;
                    CardItem[] newArray = new CardItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(cards, 0, newArray, 0, i);
                    }
                    // Each card but the last is followed by consuming the next tag 18; the last
                    // leaves its following tag for the outer loop. Example: 1 existing card and 2
                    // incoming give length 3, with index 1 read in the loop and index 2 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CardItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CardItem();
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

    /**
     * Parses a complete byte array into a fresh cluster; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CardCluster parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardCluster(), data);
    }
}
