/*
 * Holds two optional strings as a nano protocol buffer message: title (field 1, bit 1 of
 * bitField0) and text (field 2, bit 2). Setters store a value and set its bit. writeTo and
 * computeSerializedSize test the same bits in the same order, and mergeFrom sets them as tags 10
 * and 18 arrive. Because presence comes from the bits alone, a title set to an empty string is
 * still written, while a non-empty one assigned directly is dropped.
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
 * The content of a plain text card: a title and a text.
 */
public final class TextCardData extends ExtendableMessageNano<TextCardData> {
    /**
     * Shared zero-length array, built lazily under the library's lock, so callers needing an empty
     * array of this type get the same one.
     */
    private static volatile TextCardData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String title;
    public String text;

    public TextCardData() {
        clear();
    }

    public static TextCardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TextCardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets both strings to "", clears the bits and sets cachedSize to -1 so that the size is
     * recomputed.
     */
    public final TextCardData clear() {
        this.bitField0 = 0;
        this.title = "";
        this.text = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final TextCardData setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasText() {
        return (this.bitField0 & 2) != 0;
    }

    public final TextCardData setText(String value) {
        this.text = value;
        this.bitField0 |= 2;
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
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // A title of "Hello" adds 1 tag byte, 1 length byte and 5 UTF-8 bytes. Text of 200
            // ASCII characters needs a 2-byte length, so it adds 1 + 2 + 200 = 203.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        return size;
    }

    @Override
    public final TextCardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated tag replaces the earlier value rather than appending to it.
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.text = input.readString();
                    this.bitField0 |= 2;
                    break;
                default:
                    // Unrecognised fields are kept in unknownFieldData; a false return ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TextCardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TextCardData(), data);
    }
}
