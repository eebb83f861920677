/*
 * Encodes a card button as a nano protobuf message with a string text (field 1) and a bool enabled
 * (field 2). Presence is tracked in bitField0, but the bit values, 1 and 16, do not follow the
 * field numbers. Each setter stores the value and sets its bit; writeTo and computeSerializedSize
 * emit a field only when its bit is set; and mergeFrom sets the bit for each field it reads. As a
 * result, setEnabled(false) still writes enabled as false, and the has methods tell an explicit
 * value from an unset one.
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
 * The button of a card: its text (bit 1) and whether it is enabled (bit 16).
 */
public final class ButtonData extends ExtendableMessageNano<ButtonData> {
    /**
     * The shared zero-length array is created lazily under the library lock, with a double check
     * on the volatile field.
     */
    private static volatile ButtonData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String text;
    public boolean enabled;

    public ButtonData() {
        clear();
    }

    public static ButtonData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ButtonData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ButtonData clear() {
        // Clearing the bits means neither field is written until it is set or read again.
        this.bitField0 = 0;
        this.text = "";
        this.enabled = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasText() {
        return (this.bitField0 & 1) != 0;
    }

    public final ButtonData setText(String value) {
        this.text = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasEnabled() {
        // Bit 16 belongs to enabled; it is tested here and in writeTo, computeSerializedSize and
        // mergeFrom, and all four must use the same value.
        return (this.bitField0 & 16) != 0;
    }

    public final ButtonData setEnabled(boolean value) {
        this.enabled = value;
        this.bitField0 |= 16;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.text);
        }
        // The value is gated by its bit, not by enabled itself, so false is written when it was
        // set explicitly.
        if ((this.bitField0 & 16) != 0) {
            output.writeBool(2, this.enabled);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must test the same bits as writeTo, or the cached size will not match the bytes
        // written.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }
        return size;
    }

    @Override
    public final ButtonData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited string, and 16 is field 2 as a varint.
                case 10:
                    this.text = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.enabled = input.readBool();
                    this.bitField0 |= 16;
                    break;
                default:
                    // A false result from storeUnknownField stops parsing and returns the fields
                    // read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ButtonData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ButtonData(), data);
    }
}
