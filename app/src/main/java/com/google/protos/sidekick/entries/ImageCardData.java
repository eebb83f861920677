/*
 * Holds the three strings of an image card and converts them to and from the protobuf nano wire
 * format, with bitField0 recording which strings are present. The setters and mergeFrom raise a
 * bit next to each assignment. writeTo and computeSerializedSize emit or count a string only while
 * its bit is raised, so both must test the same bits for the cached size to match the bytes
 * written.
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
 * The content of an image card: a title, the URL of the image and a caption.
 */
public final class ImageCardData extends ExtendableMessageNano<ImageCardData> {
    private static volatile ImageCardData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Bit 1 of bitField0; assigning this field directly instead of through setTitle leaves the bit
     * clear, and the value is then left out of the output.
     */
    public String title;
    public String imageUrl;
    /**
     * Bit 4 marks the caption; only mergeFrom raises it, so a caption assigned directly stays out
     * of the output.
     */
    public String caption;

    public ImageCardData() {
        clear();
    }

    public static ImageCardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ImageCardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ImageCardData clear() {
        // Clearing the bits makes every string count as absent again, whatever text the fields
        // still hold.
        this.bitField0 = 0;
        this.title = "";
        this.imageUrl = "";
        this.caption = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final ImageCardData setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasImageUrl() {
        return (this.bitField0 & 2) != 0;
    }

    public final ImageCardData setImageUrl(String value) {
        this.imageUrl = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, and the unknown fields that mergeFrom kept are
        // appended last by super.writeTo.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.imageUrl);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.caption);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each test must match the one in writeTo; a size that differs from the bytes written
        // would break the length prefix of any message that embeds this one.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.imageUrl);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.caption);
        }
        return size;
    }

    @Override
    public final ImageCardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type,
                // e.g. 2 << 3 | 2 = 18; a repeated field overwrites the earlier string and raises
                // the same bit again.
                case 10:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.imageUrl = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    this.caption = input.readString();
                    this.bitField0 |= 4;
                    break;
                default:
                    // Unknown tags are kept for writeTo to emit; a false return, such as for an
                    // end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImageCardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImageCardData(), data);
    }
}
