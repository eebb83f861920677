/*
 * Describes one row of the opt-in screen, with a title, a description, two switches and a nested
 * OptInSetting, and converts it to and from the protocol buffer wire format. The four scalar
 * fields are written only when their bit in hasBits is set, which mergeFrom records. So an empty
 * title or a false switch that was present still round-trips. The nested setting is written
 * whenever it is non-null, and OptInConfig holds these rows in its settings array.
 */
package com.google.proto.sidekick.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One setting row of the opt-in screen. Bits of hasBits: 1 title, 2 description, 4 optional, 8 whether its switch hides the settings list.
 */
public final class OptInSettingEntry extends ExtendableMessageNano {
    private static volatile OptInSettingEntry[] emptyArrayCache;
    public String title;
    public String description;
    public boolean optional;
    public boolean togglesSettings;
    /**
     * Null means absent: clear sets it so, and writeTo then omits field 5.
     */
    public OptInSetting setting;
    /** Presence bits of the fields that have has-methods. */
    public int hasBits;

    public OptInSettingEntry() {
        clear();
    }

    /**
     * Creates the shared zero-length array once; the unlocked outer check avoids locking after
     * that.
     */
    public static OptInSettingEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OptInSettingEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final OptInSettingEntry clear() {
        this.title = "";
        this.description = "";
        this.optional = false;
        this.togglesSettings = false;
        this.setting = null;
        // Resetting hasBits marks the four scalar fields absent so writeTo skips them.
        this.hasBits = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Presence decides, not value: assigning title directly without hasBits |= 1 leaves it out
        // of the output.
        if ((this.hasBits & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeString(2, this.description);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeBool(3, this.optional);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeBool(4, this.togglesSettings);
        }
        if (this.setting != null) {
            output.writeMessage(5, this.setting);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.optional);
        }
        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.togglesSettings);
        }
        // Counts the tag, the length prefix and the nested message's own size, matching
        // writeMessage above.
        if (this.setting != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.setting);
        }
        return size;
    }

    @Override
    public final OptInSettingEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.hasBits |= 1;
                    break;
                case 18:
                    this.description = input.readString();
                    this.hasBits |= 2;
                    break;
                // Tag 24 is field 3 as a varint (3 << 3 | 0); readBool treats any nonzero varint
                // as true.
                case 24:
                    this.optional = input.readBool();
                    this.hasBits |= 4;
                    break;
                case 32:
                    this.togglesSettings = input.readBool();
                    this.hasBits |= 8;
                    break;
                case 42:
                    // A second occurrence of field 5 merges into the existing setting instead of
                    // replacing it, so fields from both are kept and later values win.
                    if (this.setting == null) {
                        this.setting = new OptInSetting();
                    }
                    input.readMessage(this.setting);
                    break;
                default:
                    // Unknown tags are stored and written back by super.writeTo; a false result
                    // ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static OptInSettingEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OptInSettingEntry(), data);
    }
}
