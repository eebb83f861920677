/*
 * Stores a card section's scalar settings, its list of items and an optional label, and converts
 * them to and from the protocol buffer wire format. A scalar is written only when its bit in
 * presenceBits is set. setKind and mergeFrom set these bits and clear resets them, so a field
 * holding zero is still written once it is marked. writeTo and computeSerializedSize apply the
 * same bit and null tests in the same field order, 1 to 8, so the size matches the bytes. Unknown
 * fields are kept and written last.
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
 * A section of a card: its items, their separator and layout. Bits of presenceBits: 1 kind, 2 flags, 4 gravity, 8 separator, 16 margin, 32 text style.
 */
public final class CardSection extends ExtendableMessageNano {
    /**
     * A shared zero-length array, built once under the library's lock and returned to every caller
     * of emptyArray.
     */
    private static volatile CardSection[] emptyArrayCache;
    public int kind;
    public int flags;
    public int gravity;
    public String separator;
    public int margin;
    /** The text style of the section's lines (bit 32). */
    public int textStyle;
    public SectionItem[] items;
    public CardText label;
    /** Presence bits of the fields that have has-methods. */
    public int presenceBits;

    public CardSection() {
        clear();
    }

    /**
     * Sets kind and marks bit 1, so writeTo emits it even when the value is 0. It returns this so
     * calls can be chained.
     */
    public final CardSection setKind(int value) {
        this.kind = value;
        this.presenceBits |= 1;
        return this;
    }

    /**
     * True once a separator has been parsed. Assigning the separator field directly does not set
     * this bit, and a value assigned that way is not written.
     */
    public final boolean hasSeparator() {
        return (this.presenceBits & 8) != 0;
    }

    public static CardSection[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardSection[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every value and presence bit to its default. items gets the shared empty array rather
     * than null, and label becomes null.
     */
    public final CardSection clear() {
        this.kind = 0;
        this.flags = 0;
        this.gravity = 0;
        this.separator = "";
        this.margin = 0;
        this.textStyle = 0;
        this.items = SectionItem.emptyArray();
        this.label = null;
        this.presenceBits = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each scalar is written according to its presence bit, not by comparing it to its default
        // value.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.kind);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.flags);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.gravity);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeString(4, this.separator);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.margin);
        }
        // Items are written as repeated field 6, one entry per non-null element, in array order.
        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                SectionItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (this.label != null) {
            output.writeMessage(7, this.label);
        }
        // textStyle is field 8, so it comes after items (6) and label (7) to keep field-number
        // order, even though its presence bit is 32.
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(8, this.textStyle);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.flags);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.gravity);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.separator);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.margin);
        }
        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                SectionItem element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.label);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.textStyle);
        }
        return size;
    }

    @Override
    public final CardSection mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // For varints the tag is the field number times 8, so 8, 16, 24, 40 and 64 are
                // fields 1, 2, 3, 5 and 8. Tag 34 is field 4 as a length-delimited string.
                case 8:
                    this.kind = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.flags = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.gravity = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 34:
                    this.separator = input.readString();
                    this.presenceBits |= 8;
                    break;
                case 40:
                    this.margin = input.readInt32();
                    this.presenceBits |= 16;
                    break;
                case 64:
                    this.textStyle = input.readInt32();
                    this.presenceBits |= 32;
                    break;
                case 50: {
                    // Counts this item and the field-6 entries directly after it, then rewinds.
                    // With 1 item held and 2 entries in a row, grown has 3 slots, and slots 1 and
                    // 2 are filled here.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.items == null ? 0 : this.items.length;
                    SectionItem[] grown = new SectionItem[i + count];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new SectionItem();
                        input.readMessage(grown[i]);
                        // Moves past the next item's tag. After the last item, the loop's own
                        // readTag reads the tag that follows.
                        input.readTag();
                    }
                    grown[i] = new SectionItem();
                    input.readMessage(grown[i]);
                    this.items = grown;
                    break;
                }
                // A repeated label merges into the existing one rather than replacing it.
                case 58:
                    if (this.label == null) {
                        this.label = new CardText();
                    }
                    input.readMessage(this.label);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new section; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CardSection parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardSection(), data);
    }
}
