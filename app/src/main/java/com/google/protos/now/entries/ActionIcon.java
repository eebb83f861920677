/*
 * Holds an icon as an image URL string and an int icon type, each with its own presence bit in
 * bitField0, and converts it to and from the protobuf wire format. The setters and mergeFrom set
 * the bits, and writeTo and computeSerializedSize emit a field only when its bit is on. An
 * explicitly set empty URL or an icon type of 0 is therefore still written. clear empties both
 * values and both bits.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The icon of a card's action option: a remote image (bit 1) or a client icon type (bit 2). */
public final class ActionIcon extends ExtendableMessageNano<ActionIcon> {
    /**
     * Bit 1 marks imageUrl as set and bit 2 marks iconType; the values alone do not tell whether a
     * field was present.
     */
    public int bitField0;
    public String imageUrl;
    public int iconType;

    public ActionIcon() {
        clear();
    }

    public final ActionIcon clear() {
        this.bitField0 = 0;
        this.imageUrl = "";
        this.iconType = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasImageUrl() {
        return (this.bitField0 & 1) != 0;
    }

    public final ActionIcon setImageUrl(String value) {
        // Null is rejected, so a URL marked as set is a real string.
        if (value == null) {
            throw new NullPointerException();
        }
        this.imageUrl = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasIconType() {
        return (this.bitField0 & 2) != 0;
    }

    public final ActionIcon setIconType(int value) {
        this.iconType = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.imageUrl);
        }
        // An icon type of 0 set through setIconType is still written, as tag 16 and a 0 varint,
        // which takes two bytes.
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.iconType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.iconType);
        }
        return size;
    }

    @Override
    public final ActionIcon mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited, and tag 16 below is field 2 as a varint;
                // each sets its presence bit so that a re-write keeps the field.
                case 10:
                    this.imageUrl = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.iconType = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionIcon parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionIcon(), data);
    }
}
