/*
 * Holds a title and a repeated list of TextCardData rows, and converts them to and from the
 * protobuf nano wire format. Bit 1 of bitField0 guards the title. The rows are written as one
 * field-2 message for each non-null element. mergeFrom appends each parsed row to the end of the
 * array, so the rows keep their order on the wire.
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
 * The content of a list card: a title and its rows, each a title and a text.
 */
public final class ListCardData extends ExtendableMessageNano<ListCardData> {
    /**
     * A zero-length array built once under the library's lazy-init lock and shared by every
     * caller.
     */
    private static volatile ListCardData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String title;
    /**
     * mergeFrom never writes into this array; it copies the old rows into a longer array and swaps
     * that in.
     */
    public TextCardData[] items;

    public ListCardData() {
        clear();
    }

    public static ListCardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ListCardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ListCardData clear() {
        this.bitField0 = 0;
        this.title = "";
        this.items = TextCardData.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final ListCardData setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        // Null slots are skipped here and in computeSerializedSize alike, so an array with gaps
        // still writes and sizes consistently.
        for (TextCardData element : this.items) {
            if (element != null) {
                output.writeMessage(2, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same bit and null checks as writeTo, or the cached size would not match
        // the bytes written.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        for (TextCardData element : this.items) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
        }
        return size;
    }

    @Override
    public final ListCardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a later title overwrites an earlier one.
                case 10:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                // Each field-2 tag adds exactly one row: the array is copied into one that is a
                // slot longer, e.g. 3 rows become 4, and the new row is parsed into the last slot.
                // Rows from several mergeFrom calls pile up, because nothing clears the array
                // first.
                case 18:
                    {
                        int length = this.items.length;
                        TextCardData[] grown = new TextCardData[length + 1];
                        System.arraycopy(this.items, 0, grown, 0, length);
                        grown[length] = new TextCardData();
                        input.readMessage(grown[length]);
                        this.items = grown;
                    }
                    break;
                default:
                    // Unknown tags are kept for super.writeTo; a false return, such as for an
                    // end-group tag, stops parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ListCardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListCardData(), data);
    }
}
