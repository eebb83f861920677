/*
 * Holds a table row of three strings as a protobuf nano message. label is written only when
 * non-null and non-empty, while value and imageUrl are written whenever their bit in bitField0 is
 * set, even if empty. mergeFrom sets those bits as it reads fields 2 and 3, and writeTo and
 * computeSerializedSize test the same conditions in the same order.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One table row: a label, and an optional value and image; bitField0 marks the optional ones.
 */
public final class TableRow extends ExtendableMessageNano {
    private static volatile TableRow[] emptyArrayCache;
    public String label;
    public String value;
    public String imageUrl;
    /**
     * 0x1 marks value as present and 0x2 marks imageUrl; only mergeFrom sets them.
     */
    public int bitField0;

    public TableRow() {
        clear();
    }

    public static TableRow[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TableRow[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TableRow clear() {
        // All strings start empty, and with the bits cleared a fresh row writes nothing.
        this.label = "";
        this.value = "";
        this.imageUrl = "";
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reports whether value was read from input, which can be true for an empty string.
     */
    public final boolean hasValue() {
        return (this.bitField0 & 0x1) != 0;
    }

    public final boolean hasImageUrl() {
        return (this.bitField0 & 0x2) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.label != null && !this.label.equals("")) {
            output.writeString(1, this.label);
        }
        // Because the bit decides, an empty value read as field 2 is written back as field 2 with
        // length 0, two bytes in all.
        if ((this.bitField0 & 0x1) != 0) {
            output.writeString(2, this.value);
        }
        if ((this.bitField0 & 0x2) != 0) {
            output.writeString(3, this.imageUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must match writeTo's conditions exactly, since this size becomes the length prefix
        // when the row is nested.
        if (this.label != null && !this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if ((this.bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.imageUrl);
        }
        return size;
    }

    @Override
    public final TableRow mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, tag 18 is field 2 and tag 26 is field 3, all length-delimited
                // strings.
                case 10: {
                    this.label = input.readString();
                    break;
                }
                case 18: {
                    this.value = input.readString();
                    this.bitField0 |= 0x1;
                    break;
                }
                case 26: {
                    this.imageUrl = input.readString();
                    this.bitField0 |= 0x2;
                    break;
                }
                default:
                    // Unknown fields are kept for re-serialization; a false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TableRow parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TableRow(), data);
    }
}
