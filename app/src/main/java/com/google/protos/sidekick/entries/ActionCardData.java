/*
 * Converts an action card's title, text, action label and action URL to and from the protobuf wire
 * format. bitField0 tracks presence: the setters and mergeFrom each set a field's bit, and writeTo
 * and computeSerializedSize emit a string only when its bit is set. Assigning a field directly,
 * without its setter, leaves the bit clear, so the value is not written. clear resets the bits and
 * the strings together, and unrecognised fields read by mergeFrom are kept and written back after
 * the known ones.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The content of an action card: a title, a text, and the label and URL of the action that it offers.
 */
public final class ActionCardData extends ExtendableMessageNano<ActionCardData> {
    private static volatile ActionCardData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String title;
    public String text;
    public String actionLabel;
    public String actionUrl;

    public ActionCardData() {
        clear();
    }

    public static ActionCardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionCardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ActionCardData clear() {
        // Clearing the bits first makes every string absent even though each is reset to the empty
        // string below.
        this.bitField0 = 0;
        this.title = "";
        this.text = "";
        this.actionLabel = "";
        this.actionUrl = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Setting the bit means the value is written even when it is the empty string.
     */
    public final ActionCardData setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasText() {
        return (this.bitField0 & 2) != 0;
    }

    public final ActionCardData setText(String value) {
        this.text = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Sets bit 4, the bit that writeTo and computeSerializedSize test for field 3.
     */
    public final ActionCardData setActionLabel(String value) {
        this.actionLabel = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.text);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.actionLabel);
        }
        // actionUrl is written only once mergeFrom has set bit 8, since no setter for it sets that
        // bit.
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.actionUrl);
        }
        // Unknown fields kept by mergeFrom are written after the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.actionLabel);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.actionUrl);
        }
        return size;
    }

    @Override
    public final ActionCardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.text = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    this.actionLabel = input.readString();
                    this.bitField0 |= 4;
                    break;
                // Tag 34 is field 4 with wire type 2 (length-delimited).
                case 34:
                    this.actionUrl = input.readString();
                    this.bitField0 |= 8;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionCardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionCardData(), data);
    }
}
