/*
 * Holds one transit line's display data as a nano protobuf message and converts it to and from the
 * wire form. Each optional field has a bit in presentFields: the setters and mergeFrom set it, the
 * has methods test it, and writeTo and computeSerializedSize emit a field only when its bit is on.
 * A field set to its default value still goes out if its bit is on. computeSerializedSize must
 * count exactly the bytes writeTo writes, because that size becomes the length prefix when a line
 * is nested in TransitStep.
 */
package com.google.android.apps.sidekick.proto.transit;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One transit line of a step: its icon (bit 1), colour (bit 2), name (bit 4), and the name's text (bit 8) and background (bit 16) colours.
 */
public final class TransitLine extends ExtendableMessageNano<TransitLine> {
    /**
     * Zero-length array made lazily and shared by every caller of emptyArray; volatile lets the
     * double-checked lock publish it once to all threads.
     */
    private static volatile TransitLine[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int presentFields;
    /**
     * Empty after clear(); an empty string with bit 1 set is still written, while one with the bit
     * off is not.
     */
    public String iconUrl;
    /**
     * A signed 32-bit int; 0 is also the cleared value, so hasColor, not the value, tells whether
     * a colour was given.
     */
    public int color;
    public String name;
    public int nameTextColor;
    public int nameBackgroundColor;

    /**
     * Starts from the cleared state, so the string fields hold empty strings and no presence bit
     * is set.
     */
    public TransitLine() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created on the first call under the library's
     * lazy-init lock and checked again inside it so two racing threads do not each create one. A
     * zero-length array has no elements to change, so every message can share it.
     */
    public static TransitLine[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TransitLine[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its default, clears every presence bit and drops kept unknown fields.
     * Sets cachedSize to -1 so the next size query recomputes instead of reusing a stale count.
     * Returns this for chaining.
     */
    public final TransitLine clear() {
        this.presentFields = 0;
        this.iconUrl = "";
        this.color = 0;
        this.name = "";
        this.nameTextColor = 0;
        this.nameBackgroundColor = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasIconUrl() {
        return (this.presentFields & 1) != 0;
    }

    /**
     * Stores the value and sets bit 1 even for an empty string, so writeTo then emits field 1.
     */
    public final TransitLine setIconUrl(String value) {
        this.iconUrl = value;
        this.presentFields |= 1;
        return this;
    }

    public final boolean hasColor() {
        return (this.presentFields & 2) != 0;
    }

    public final TransitLine setColor(int value) {
        this.color = value;
        this.presentFields |= 2;
        return this;
    }

    public final boolean hasName() {
        return (this.presentFields & 4) != 0;
    }

    public final TransitLine setName(String value) {
        this.name = value;
        this.presentFields |= 4;
        return this;
    }

    public final boolean hasNameTextColor() {
        return (this.presentFields & 8) != 0;
    }

    public final TransitLine setNameTextColor(int value) {
        this.nameTextColor = value;
        this.presentFields |= 8;
        return this;
    }

    public final boolean hasNameBackgroundColor() {
        return (this.presentFields & 16) != 0;
    }

    public final TransitLine setNameBackgroundColor(int value) {
        this.nameBackgroundColor = value;
        this.presentFields |= 16;
        return this;
    }

    /**
     * Writes each field whose bit is set, in field-number order 1 to 5, then lets super.writeTo
     * append the unknown fields kept by mergeFrom, so fields this class does not know survive a
     * parse and rewrite.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presentFields & 1) != 0) {
            output.writeString(1, this.iconUrl);
        }
        if ((this.presentFields & 2) != 0) {
            output.writeInt32(2, this.color);
        }
        if ((this.presentFields & 4) != 0) {
            output.writeString(3, this.name);
        }
        if ((this.presentFields & 8) != 0) {
            output.writeInt32(4, this.nameTextColor);
        }
        if ((this.presentFields & 16) != 0) {
            output.writeInt32(5, this.nameBackgroundColor);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the kept unknown fields and adds tag plus value size for each
        // set bit. For example, a colour of 0 with bit 2 set costs 2 bytes (one for tag 16, one
        // for the varint 0), while a negative colour costs 11, because a negative int32 is written
        // as a 10-byte varint.
        int size = super.computeSerializedSize();
        if ((this.presentFields & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.iconUrl);
        }
        if ((this.presentFields & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.color);
        }
        if ((this.presentFields & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if ((this.presentFields & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.nameTextColor);
        }
        if ((this.presentFields & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.nameBackgroundColor);
        }
        return size;
    }

    @Override
    public final TransitLine mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until the end of input, which readTag reports as 0. Each case label is the
        // field number shifted left three bits plus the wire type: 10 = (1 << 3) | 2 is the
        // length-delimited string of field 1, and 16 = (2 << 3) | 0 is the varint of field 2. A
        // field seen twice keeps its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.iconUrl = input.readString();
                    this.presentFields |= 1;
                    break;
                case 16:
                    this.color = input.readInt32();
                    this.presentFields |= 2;
                    break;
                case 26:
                    this.name = input.readString();
                    this.presentFields |= 4;
                    break;
                case 32:
                    this.nameTextColor = input.readInt32();
                    this.presentFields |= 8;
                    break;
                case 40:
                    this.nameBackgroundColor = input.readInt32();
                    this.presentFields |= 16;
                    break;
                // Unknown tags are stored in unknownFieldData; storeUnknownField returns false for
                // an end-group tag, which ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh line; malformed or truncated input throws
     * InvalidProtocolBufferNanoException.
     */
    public static TransitLine parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransitLine(), data);
    }
}
