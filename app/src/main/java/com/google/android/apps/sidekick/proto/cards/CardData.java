/*
 * Encodes a card as a nano protobuf message with eleven fields. The six nested messages are
 * written when non-null; type, layoutType and itemStyle are written when non-zero; pinned is
 * written when bit 1 is set; and sections is a repeated field 9. mergeFrom merges repeated
 * occurrences of a nested field into the existing object, creating it the first time. It appends a
 * run of sections with a single allocation. The carousel's items are themselves CardData, so cards
 * can nest.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.Entry;

import java.io.IOException;

/**
 * The data of one card: its type, its photo, its entry, and for a carousel card its items; a list card also has a header, text sections in a layout and item style, a button, the action of a click on it, and whether it stays pinned (bit 1).
 */
public final class CardData extends ExtendableMessageNano<CardData> {
    /**
     * The shared zero-length array is created once, lazily, under double-checked locking.
     */
    private static volatile CardData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * CarouselData.items holds further CardData, so one card can contain other cards.
     */
    public CarouselData carousel;
    public int type;
    public Photo photo;
    public Entry entry;
    public HeaderData header;
    public ClickAction clickAction;
    public ButtonData button;
    public boolean pinned;
    /**
     * After clear() this is the shared empty array and not null; writeTo, computeSerializedSize
     * and mergeFrom read its length without a check.
     */
    public CardSection[] sections;
    public int layoutType;
    public int itemStyle;

    public CardData() {
        clear();
    }

    public static CardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardData clear() {
        this.bitField0 = 0;
        this.carousel = null;
        this.type = 0;
        this.photo = null;
        this.entry = null;
        this.header = null;
        this.clickAction = null;
        this.button = null;
        this.pinned = false;
        // Using the shared empty array avoids an allocation per card and keeps sections non-null.
        this.sections = CardSection.emptyArray();
        this.layoutType = 0;
        this.itemStyle = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * type has no presence bit, so setType(0) is the same as leaving it unset and nothing is
     * written.
     */
    public final CardData setType(int value) {
        this.type = value;
        return this;
    }

    public final boolean hasPinned() {
        return (this.bitField0 & 1) != 0;
    }

    public final CardData setPinned(boolean value) {
        // Setting bit 1 makes writeTo emit pinned even when the value is false.
        this.pinned = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.carousel != null) {
            output.writeMessage(1, this.carousel);
        }
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        if (this.photo != null) {
            output.writeMessage(3, this.photo);
        }
        if (this.entry != null) {
            output.writeMessage(4, this.entry);
        }
        if (this.header != null) {
            output.writeMessage(5, this.header);
        }
        if (this.clickAction != null) {
            output.writeMessage(6, this.clickAction);
        }
        if (this.button != null) {
            output.writeMessage(7, this.button);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeBool(8, this.pinned);
        }
        // Null entries are skipped here and in computeSerializedSize alike.
        for (CardSection item : this.sections) {
            if (item != null) {
                output.writeMessage(9, item);
            }
        }
        if (this.layoutType != 0) {
            output.writeInt32(10, this.layoutType);
        }
        if (this.itemStyle != 0) {
            output.writeInt32(11, this.itemStyle);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // The size is built field by field, in the same order and under the same conditions as
        // writeTo, starting from the unknown-field size.
        int size = super.computeSerializedSize();
        if (this.carousel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.carousel);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (this.photo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.photo);
        }
        if (this.entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.entry);
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.header);
        }
        if (this.clickAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.clickAction);
        }
        if (this.button != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.button);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.pinned);
        }
        for (CardSection item : this.sections) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, item);
            }
        }
        if (this.layoutType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.layoutType);
        }
        if (this.itemStyle != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.itemStyle);
        }
        return size;
    }

    @Override
    public final CardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second occurrence of field 1 merges into the same CarouselData instead of
                    // replacing it; its repeated items are appended to the ones already read.
                    if (this.carousel == null) {
                        this.carousel = new CarouselData();
                    }
                    input.readMessage(this.carousel);
                    break;
                case 16:
                    this.type = input.readInt32();
                    break;
                case 26:
                    if (this.photo == null) {
                        this.photo = new Photo();
                    }
                    input.readMessage(this.photo);
                    break;
                case 34:
                    if (this.entry == null) {
                        this.entry = new Entry();
                    }
                    input.readMessage(this.entry);
                    break;
                case 42:
                    if (this.header == null) {
                        this.header = new HeaderData();
                    }
                    input.readMessage(this.header);
                    break;
                case 50:
                    if (this.clickAction == null) {
                        this.clickAction = new ClickAction();
                    }
                    input.readMessage(this.clickAction);
                    break;
                case 58:
                    if (this.button == null) {
                        this.button = new ButtonData();
                    }
                    input.readMessage(this.button);
                    break;
                case 64:
                    this.pinned = input.readBool();
                    this.bitField0 |= 1;
                    break;
                // Tag 74 is field 9 shifted left by 3, ORed with wire type 2.
                case 74: {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-74 fields start
                    // at the current position, so the whole run is read with one allocation. For
                    // example, with 2 existing sections and 3 incoming ones, count is 3 and merged
                    // has length 5, with slots 2 to 4 filled.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int start = this.sections.length;
                    CardSection[] merged = new CardSection[start + count];
                    System.arraycopy(this.sections, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new CardSection();
                        input.readMessage(merged[i]);
                        // Between elements, the next tag is consumed here because it is known to
                        // be 74. The tag after the last element is left for the outer loop.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.sections = merged;
                    break;
                }
                case 80:
                    this.layoutType = input.readInt32();
                    break;
                case 88:
                    this.itemStyle = input.readInt32();
                    break;
                default:
                    // A false result from storeUnknownField ends parsing with what has been read
                    // so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardData(), data);
    }
}
