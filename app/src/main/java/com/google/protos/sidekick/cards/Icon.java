/*
 * Holds an icon's seven optional fields, six ints and a string name, and converts them to and from
 * protobuf nano wire format. Each field has its own bit in presenceBits. The setters and mergeFrom
 * set a bit together with its value, and writeTo and computeSerializedSize write a field only when
 * its bit is set, in field-number order. Because presence is by bit, a set value of 0 or an empty
 * name is still written. Fields 3, 4 and 6 have no setter here, so code that assigns them directly
 * must also set bit 4, 8 or 32, or they are not sent.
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
 * An icon on a card, named or by resource id, with its style, size and colours. Bits of presenceBits: 1 resource id, 2 style, 4 size spec, 8 text colour, 16 size, 32 colour, 64 name.
 */
public final class Icon extends ExtendableMessageNano {
    private static volatile Icon[] emptyArrayCache;
    public int resourceId;
    public int style;
    public int sizeSpec;
    public int textColor;
    public int size;
    public int color;
    public String name;
    /** Presence bits of the fields that have has-methods. */
    public int presenceBits;

    public Icon() {
        clear();
    }

    /**
     * Returns this so calls chain; new Icon().setResourceId(r).setSize(s) leaves presenceBits at 1
     * | 16 = 17.
     */
    public final Icon setResourceId(int value) {
        this.resourceId = value;
        this.presenceBits |= 1;
        return this;
    }

    public final Icon setStyle(int value) {
        this.style = value;
        this.presenceBits |= 2;
        return this;
    }

    public final Icon setSize(int value) {
        this.size = value;
        this.presenceBits |= 16;
        return this;
    }

    public final Icon setName(String value) {
        this.name = value;
        this.presenceBits |= 64;
        return this;
    }

    public static Icon[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Icon[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Icon clear() {
        this.resourceId = 0;
        this.style = 0;
        this.sizeSpec = 0;
        this.textColor = 0;
        this.size = 0;
        this.color = 0;
        this.name = "";
        // Resetting presenceBits with the values and dropping unknownFieldData makes a cleared
        // icon serialise to zero bytes.
        this.presenceBits = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.resourceId);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.style);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.sizeSpec);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.textColor);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.size);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(6, this.color);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeString(7, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Each branch must mirror writeTo. For example, presenceBits 1 with resourceId 5 adds one
        // tag byte and one varint byte, 2 in all; a negative int32 takes ten value bytes as a
        // varint.
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resourceId);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.style);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.sizeSpec);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.textColor);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.size);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.color);
        }
        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.name);
        }
        return size;
    }

    @Override
    public final Icon mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number shifted left by three plus the wire type: 8, 16, 24, 32,
            // 40 and 48 are fields 1 to 6 as varints, and 58 (7*8+2) is field 7 as a
            // length-delimited string.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.resourceId = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.style = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.sizeSpec = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 32:
                    this.textColor = input.readInt32();
                    this.presenceBits |= 8;
                    break;
                case 40:
                    this.size = input.readInt32();
                    this.presenceBits |= 16;
                    break;
                case 48:
                    this.color = input.readInt32();
                    this.presenceBits |= 32;
                    break;
                case 58:
                    this.name = input.readString();
                    this.presenceBits |= 64;
                    break;
                default:
                    // Unknown tags are stored by the base class and written after the known
                    // fields; false, as at an end-group tag, ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static Icon parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Icon(), data);
    }
}
