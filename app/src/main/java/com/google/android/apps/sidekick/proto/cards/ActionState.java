/*
 * Encodes a gutter icon as a nano protobuf message that mixes two presence styles. Fields 1 and 2
 * (resourceIcon, webIconUrl) are tracked by presenceBits bits 1 and 2, and callers test them
 * through hasResourceIcon and hasWebIcon. Fields 3 to 5 are written only when they differ from
 * their defaults, so a zero colour or a false flag cannot be told apart from an unset one. Only
 * resourceIcon has a setter; code that assigns webIconUrl directly must also set bit 2, or the URL
 * is not written.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The icon that a module shows in its gutter for its click action: a resource or a web icon, its tint and background colour.
 */
public final class ActionState extends ExtendableMessageNano<ActionState> {
    /**
     * A zero-length array is created once and shared by every caller, which is possible because an
     * empty array cannot hold entries.
     */
    private static volatile ActionState[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int presenceBits;
    public int resourceIcon;
    public String webIconUrl;
    public int iconBackgroundColor;
    public boolean keepOriginalColors;
    public int tintColor;

    public ActionState() {
        clear();
    }

    public static ActionState[] emptyArray() {
        // Double-checked locking: the volatile read avoids taking the library's shared lock after
        // the first call, and the second check stops two threads from both creating the array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionState[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ActionState clear() {
        this.presenceBits = 0;
        this.resourceIcon = 0;
        this.webIconUrl = "";
        this.iconBackgroundColor = 0;
        this.keepOriginalColors = false;
        this.tintColor = 0;
        this.unknownFieldData = null;
        // -1 tells the base class that the size must be recomputed.
        this.cachedSize = -1;
        return this;
    }

    /** Shows the drawable resource as the icon; marks it present. */
    public final ActionState setResourceIcon(int resourceIcon) {
        this.resourceIcon = resourceIcon;
        this.presenceBits |= 1;
        return this;
    }

    public final boolean hasResourceIcon() {
        return (this.presenceBits & 1) != 0;
    }

    public final boolean hasWebIcon() {
        // This is true only after mergeFrom has read field 2 or a caller has set bit 2 by hand.
        return (this.presenceBits & 2) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.resourceIcon);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeString(2, this.webIconUrl);
        }
        // A background colour of 0 is not written, so after a round trip it reads back the same as
        // unset.
        if (this.iconBackgroundColor != 0) {
            output.writeInt32(3, this.iconBackgroundColor);
        }
        if (this.keepOriginalColors) {
            output.writeBool(4, this.keepOriginalColors);
        }
        if (this.tintColor != 0) {
            output.writeInt32(5, this.tintColor);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resourceIcon);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.webIconUrl);
        }
        if (this.iconBackgroundColor != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.iconBackgroundColor);
        }
        if (this.keepOriginalColors) {
            // The tag plus one byte is the full size of a bool, because true is encoded as the
            // single varint byte 1.
            size += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        if (this.tintColor != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.tintColor);
        }
        return size;
    }

    @Override
    public final ActionState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // readRawVarint32 keeps the low 32 bits of the varint, so a negative int32
                    // written as ten bytes reads back unchanged.
                    this.resourceIcon = input.readRawVarint32();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    this.webIconUrl = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    // No presence bit is set for fields 3 to 5; a value of 0 or false read from
                    // the wire is indistinguishable from absence.
                    this.iconBackgroundColor = input.readRawVarint32();
                    break;
                case 32:
                    this.keepOriginalColors = input.readBool();
                    break;
                case 40:
                    this.tintColor = input.readRawVarint32();
                    break;
                default:
                    // A false result from storeUnknownField ends parsing with the fields read so
                    // far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionState(), data);
    }
}
