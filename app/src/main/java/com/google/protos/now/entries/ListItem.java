/*
 * Holds one list item's type, title and subtitle as a nano protobuf message and converts it to and
 * from wire bytes. itemType has no presence bit: it is written only when non-zero, so a type of 0
 * reads back the same as an absent one. Title and subtitle are written when their bitField0 bits
 * (1 and 16) are set, whatever their text, so writeTo, computeSerializedSize and mergeFrom must
 * keep using the same masks. Unknown fields read by mergeFrom are stored and written back at the
 * end.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One saved item of a list card: its type (1 a saved place, 3 another kept item), title (bit 1) and subtitle (bit 16).
 */
public final class ListItem extends ExtendableMessageNano<ListItem> {
    private static volatile ListItem[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public int itemType;
    public String title;
    public String subtitle;

    public ListItem() {
        clear();
    }

    public static ListItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ListItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Returns this, so a reused instance can be reset and refilled in one chain. Setting
     * unknownFieldData to null drops any fields kept from an earlier parse.
     */
    public final ListItem clear() {
        this.bitField0 = 0;
        this.itemType = 0;
        this.title = "";
        this.subtitle = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final ListItem setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasSubtitle() {
        return (this.bitField0 & 16) != 0;
    }

    public final ListItem setSubtitle(String value) {
        this.subtitle = value;
        this.bitField0 |= 16;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order 1, 2, 3. computeSerializedSize repeats each
        // condition so that the size and the written bytes agree.
        if (this.itemType != 0) {
            output.writeInt32(1, this.itemType);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeString(2, this.title);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeString(3, this.subtitle);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.itemType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemType);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
        }
        return size;
    }

    @Override
    public final ListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0), and tags 18 and 26 are fields 2 and
                // 3, length-delimited. A later occurrence of any field overwrites the earlier
                // value.
                case 8:
                    // Takes whatever int32 the wire carries, including numbers beyond the item
                    // types named on the class.
                    this.itemType = input.readInt32();
                    break;
                case 18:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 26:
                    this.subtitle = input.readString();
                    this.bitField0 |= 16;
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
     * Parses a whole byte array into a new item. Malformed input throws
     * InvalidProtocolBufferNanoException instead of returning a message.
     */
    public static ListItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListItem(), data);
    }
}
