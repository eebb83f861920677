/*
 * Encodes an ordered list of CardCluster messages as repeated field 1 and parses it back, keeping
 * unknown fields. writeTo and computeSerializedSize both keep array order and skip null entries.
 * Parsing appends clusters to the existing array, reading each consecutive run of field-1 entries
 * in a single pass.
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

/** The card clusters that are synced to a watch, in order. */
public final class CardList extends ExtendableMessageNano<CardList> {
    private static volatile CardList[] emptyArrayCache;
    public CardCluster[] clusters;

    public CardList() {
        clear();
    }

    public static CardList[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardList[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardList clear() {
        // Starts from the shared empty array, so mergeFrom can append from length 0.
        clusters = CardCluster.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (clusters != null && clusters.length > 0) {
            for (CardCluster element : clusters) {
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
        // Sums the tag, length prefix and body size of each non-null cluster; the conditions must
        // stay identical to writeTo.
        if (clusters != null && clusters.length > 0) {
            for (CardCluster element : clusters) {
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
                    // Counts this and each directly following tag-10 entry; the array is then
                    // grown once by that count.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = clusters == null ? 0 : clusters.length;
                    CardCluster[] newArray = new CardCluster[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(clusters, 0, newArray, 0, i);
                    }
                    // All clusters but the last are followed by consuming the next tag 10; the
                    // last leaves the next tag to the outer loop. Example: an empty list receiving
                    // 3 clusters reads indices 0 and 1 in the loop and index 2 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CardCluster();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CardCluster();
                    input.readMessage(newArray[i]);
                    clusters = newArray;
                    break;
                }
                default:
                    // Unknown tags are kept for writing back; a false result from
                    // storeUnknownField ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh list; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CardList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardList(), data);
    }
}
