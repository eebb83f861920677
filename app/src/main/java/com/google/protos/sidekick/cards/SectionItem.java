/*
 * Holds one section item as a protobuf nano message. The text, label, icon, list, check and photo
 * sub-messages are each optional and are sent only when non-null, while the integer type is sent
 * only when its presence bit is set. The constructor runs clear, which resets every field. writeTo
 * and computeSerializedSize test the same conditions in the same field order, so the computed
 * length matches the bytes written. mergeFrom reads tags until the end of input and merges into
 * existing sub-messages, and parseFrom applies it to a whole byte array.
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
 * One item of a card section: text (type 0), a list item (1), a check item (2) or an icon (3), with an optional label.
 */
public final class SectionItem extends ExtendableMessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; it is volatile so that the double-checked
     * lazy creation publishes it to other threads.
     */
    private static volatile SectionItem[] emptyArrayCache;
    public int type;
    public TextItem textItem;
    public CardText label;
    public Icon icon;
    public ListItem listItem;
    public CheckItem checkItem;
    /** The image of an image item (type 4). */
    public com.google.android.apps.sidekick.proto.cards.Photo photo;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public SectionItem() {
        clear();
    }

    /**
     * Sets the presence bit along with the value so that a type of 0 is still written: setType(0)
     * yields tag byte 8 followed by value byte 0, whereas assigning type directly leaves the bit
     * clear and writeTo skips field 1.
     */
    public final SectionItem setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public static SectionItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SectionItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final SectionItem clear() {
        this.type = 0;
        this.textItem = null;
        this.label = null;
        this.icon = null;
        this.listItem = null;
        this.checkItem = null;
        this.photo = null;
        // Clearing bitField0 makes writeTo drop the type field until setType or mergeFrom sets the
        // bit again.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request recomputes it after the
        // reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.textItem != null) {
            output.writeMessage(2, this.textItem);
        }
        if (this.label != null) {
            output.writeMessage(3, this.label);
        }
        if (this.icon != null) {
            output.writeMessage(4, this.icon);
        }
        if (this.listItem != null) {
            output.writeMessage(5, this.listItem);
        }
        if (this.checkItem != null) {
            output.writeMessage(6, this.checkItem);
        }
        if (this.photo != null) {
            output.writeMessage(7, this.photo);
        }
        // Appends the unknown fields kept by mergeFrom, after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.textItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.textItem);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.label);
        }
        if (this.icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.icon);
        }
        if (this.listItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.listItem);
        }
        if (this.checkItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.checkItem);
        }
        if (this.photo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.photo);
        }
        return size;
    }

    @Override
    public final SectionItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag packs the field number and wire type as number*8+type: 8 is field 1 as a
        // varint, and 18, 26, 34, 42, 50 and 58 are fields 2 to 7 as length-delimited messages.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    // A repeated occurrence of a message field merges into the instance already
                    // read rather than replacing it.
                    if (this.textItem == null) {
                        this.textItem = new TextItem();
                    }
                    input.readMessage(this.textItem);
                    break;
                case 26:
                    if (this.label == null) {
                        this.label = new CardText();
                    }
                    input.readMessage(this.label);
                    break;
                case 34:
                    if (this.icon == null) {
                        this.icon = new Icon();
                    }
                    input.readMessage(this.icon);
                    break;
                case 42:
                    if (this.listItem == null) {
                        this.listItem = new ListItem();
                    }
                    input.readMessage(this.listItem);
                    break;
                case 50:
                    if (this.checkItem == null) {
                        this.checkItem = new CheckItem();
                    }
                    input.readMessage(this.checkItem);
                    break;
                case 58:
                    if (this.photo == null) {
                        this.photo = new com.google.android.apps.sidekick.proto.cards.Photo();
                    }
                    input.readMessage(this.photo);
                    break;
                default:
                    // Unknown fields are stored for re-serialization; a false return, as on an
                    // end-group tag, stops parsing with the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SectionItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SectionItem(), data);
    }
}
