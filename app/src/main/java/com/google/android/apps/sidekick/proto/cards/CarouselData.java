/*
 * Encodes a carousel as a nano protobuf message with a layout (field 1) and repeated CardData
 * items (field 2). writeTo and computeSerializedSize tolerate both a null items array and null
 * elements within it, skipping them in the same way. mergeFrom merges repeated layouts into a
 * single object and appends each item, growing the array by one each time. The class extends the
 * raw ExtendableMessageNano type.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A carousel of cards: its items and, when the server sets it, their layout.
 */
public final class CarouselData extends ExtendableMessageNano {
    /**
     * A zero-length array is created once and shared, using double-checked locking on the volatile
     * field.
     */
    private static volatile CarouselData[] emptyArrayCache;
    public CarouselLayout layout;
    /**
     * This starts as the shared empty CardData array; it may also be null, which every method here
     * treats as empty.
     */
    public CardData[] items;

    public CarouselData() {
        clear();
    }

    public static CarouselData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CarouselData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CarouselData clear() {
        this.layout = null;
        // The shared empty array avoids an allocation; writeTo still checks for null in case a
        // caller has assigned null.
        this.items = CardData.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.layout != null) {
            output.writeMessage(1, this.layout);
        }
        // The null check lets callers set items to null and still serialize the message.
        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    output.writeMessage(2, this.items[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.layout != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.layout);
        }
        // This must skip exactly the elements that writeTo skips, or the size will not match the
        // bytes.
        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.items[i]);
                }
            }
        }
        return size;
    }

    @Override
    public final CarouselData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. The layout is created on the first
                // occurrence and later occurrences merge into it.
                case 10: {
                    if (this.layout == null) {
                        this.layout = new CarouselLayout();
                    }
                    input.readMessage(this.layout);
                    break;
                }
                case 18: {
                    // A null items array counts as length 0, so the first item creates an array of
                    // length 1.
                    int length = this.items == null ? 0 : this.items.length;
                    // Each item costs a new array one slot longer. For example, three items
                    // allocate arrays of length 1, 2 and 3.
                    CardData[] grown = new CardData[length + 1];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, grown, 0, length);
                    }
                    grown[length] = new CardData();
                    input.readMessage(grown[length]);
                    this.items = grown;
                    break;
                }
                default:
                    // A false result from storeUnknownField ends parsing with the items read so
                    // far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CarouselData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CarouselData(), data);
    }
}
