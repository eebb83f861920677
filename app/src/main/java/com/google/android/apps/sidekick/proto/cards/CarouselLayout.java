/*
 * Encodes carousel item sizes in dp as a nano protobuf message with three int32 fields. Width
 * (field 1) and height (field 2) are written only when non-zero, so 0 means "use the default" and
 * is never sent. Spacing (field 3) is instead gated by bit 8 of bitField0, so an explicit spacing
 * of 0 can be sent and told apart from an unset one. The class has no setters, and mergeFrom sets
 * bit 8 whenever it reads field 3.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carousel item sizes in dp from the server; 0 keeps the default. bitField0 bit 8 marks a server item spacing.
 */
public final class CarouselLayout extends ExtendableMessageNano {
    /**
     * The shared zero-length array is created lazily under the library lock, with a double check.
     */
    private static volatile CarouselLayout[] emptyArrayCache;
    public int itemWidthDp;
    public int itemHeightDp;
    public int itemSpacingDp;
    /**
     * Only bit 8 is used. Code that assigns itemSpacingDp directly must also set this bit, or the
     * value is not written.
     */
    public int bitField0;

    public CarouselLayout() {
        clear();
    }

    public static CarouselLayout[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CarouselLayout[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CarouselLayout clear() {
        this.itemWidthDp = 0;
        this.itemHeightDp = 0;
        this.itemSpacingDp = 0;
        // Clearing bit 8 returns spacing to unset, not to an explicit 0.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.itemWidthDp != 0) {
            output.writeInt32(1, this.itemWidthDp);
        }
        if (this.itemHeightDp != 0) {
            output.writeInt32(2, this.itemHeightDp);
        }
        // For example, itemSpacingDp = 0 with bit 8 set writes two bytes (tag 24 and the value 0),
        // while the same value with the bit clear writes nothing.
        if ((this.bitField0 & 8) != 0) {
            output.writeInt32(3, this.itemSpacingDp);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.itemWidthDp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemWidthDp);
        }
        if (this.itemHeightDp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.itemHeightDp);
        }
        // This follows the same conditions as writeTo, so the cached size matches the bytes
        // written.
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.itemSpacingDp);
        }
        return size;
    }

    @Override
    public final CarouselLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type.
                case 8: {
                    this.itemWidthDp = input.readInt32();
                    break;
                }
                case 16: {
                    this.itemHeightDp = input.readInt32();
                    break;
                }
                case 24: {
                    this.itemSpacingDp = input.readInt32();
                    // The bit is set even when the value read is 0, so an explicit zero spacing
                    // survives a round trip.
                    this.bitField0 |= 8;
                    break;
                }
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

    public static CarouselLayout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CarouselLayout(), data);
    }
}
