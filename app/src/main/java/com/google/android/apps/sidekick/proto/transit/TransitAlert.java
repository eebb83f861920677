/*
 * Carries three optional scalar fields, two strings and an int32, and converts them to and from
 * the protocol buffer wire format. Each setter stores the value and sets that field's bit in
 * presentFields. writeTo and computeSerializedSize emit a field only when its bit is set, and
 * mergeFrom sets the same bits as it reads. A round trip therefore keeps which fields were
 * present, even when a value equals its default.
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
 * A service alert on a trip: its title (bit 1), the colour it is shown in (bit 2) and its text (bit 4).
 */
public final class TransitAlert extends ExtendableMessageNano<TransitAlert> {
    private static volatile TransitAlert[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int presentFields;
    public String title;
    public int color;
    public String text;

    public TransitAlert() {
        clear();
    }

    public static TransitAlert[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TransitAlert[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TransitAlert clear() {
        // With every bit cleared and unknownFieldData null, a cleared message serialises to zero
        // bytes.
        this.presentFields = 0;
        this.title = "";
        this.color = 0;
        this.text = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.presentFields & 1) != 0;
    }

    public final TransitAlert setTitle(String value) {
        this.title = value;
        this.presentFields |= 1;
        return this;
    }

    public final boolean hasColor() {
        return (this.presentFields & 2) != 0;
    }

    /**
     * Setting color to 0 still sets bit 2, so field 2 is written as an explicit zero.
     */
    public final TransitAlert setColor(int value) {
        this.color = value;
        this.presentFields |= 2;
        return this;
    }

    public final boolean hasText() {
        return (this.presentFields & 4) != 0;
    }

    public final TransitAlert setText(String value) {
        this.text = value;
        this.presentFields |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presentFields & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.presentFields & 2) != 0) {
            // Written as a signed varint: a negative value, such as one with the top bit set,
            // takes ten bytes, which computeInt32Size accounts for.
            output.writeInt32(2, this.color);
        }
        if ((this.presentFields & 4) != 0) {
            output.writeString(3, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presentFields & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.presentFields & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.color);
        }
        if ((this.presentFields & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
        }
        return size;
    }

    @Override
    public final TransitAlert mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.presentFields |= 1;
                    break;
                // Tag 16 is field 2 with wire type 0 (varint), while tags 10 and 26 are fields 1
                // and 3, length-delimited.
                case 16:
                    this.color = input.readInt32();
                    this.presentFields |= 2;
                    break;
                case 26:
                    this.text = input.readString();
                    this.presentFields |= 4;
                    break;
                default:
                    // A false return comes from a group-end tag and ends this message; other
                    // unknown fields are kept for writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh message and merges the whole byte array into it, so presence bits reflect
     * only the fields in data.
     */
    public static TransitAlert parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransitAlert(), data);
    }
}
