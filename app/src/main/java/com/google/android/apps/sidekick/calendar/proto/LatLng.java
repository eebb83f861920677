/*
 * Stores a latitude and longitude pair as a protobuf nano message, each coordinate a double with
 * its own presence bit. hasLatitude and hasLongitude read the bits that mergeFrom sets. writeTo
 * and computeSerializedSize emit a coordinate only when its bit is set, so 0.0 can be sent on
 * purpose while a coordinate that was never read is left off.
 */
package com.google.android.apps.sidekick.calendar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A point on the earth in degrees.
 */
public final class LatLng extends ExtendableMessageNano {
    /**
     * Shared zero-length array for emptyArray, published through a volatile field.
     */
    private static volatile LatLng[] emptyArrayCache;
    public double latitude;
    public double longitude;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public LatLng() {
        clear();
    }

    /**
     * Tells a parsed latitude of 0.0 apart from one that was never read.
     */
    public final boolean hasLatitude() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasLongitude() {
        return (this.bitField0 & 2) != 0;
    }

    public static LatLng[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new LatLng[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final LatLng clear() {
        this.latitude = 0.0d;
        this.longitude = 0.0d;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Doubles use wire type 1 (fixed 64-bit), so each coordinate costs 8 bytes plus a
            // one-byte tag.
            output.writeDouble(1, this.latitude);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeDouble(2, this.longitude);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // Tests the same bits as writeTo; with both set this adds 2 × (1 + 8) = 18 bytes to
            // the size of any unknown fields.
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitude);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude);
        }
        return size;
    }

    @Override
    public final LatLng mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 9 is field 1 with wire type 1 (1*8+1), and 17 is field 2 (2*8+1); the 8 raw
                // little-endian bytes are read back as an IEEE 754 double.
                case 9:
                    this.latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 1;
                    break;
                case 17:
                    this.longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 2;
                    break;
                default:
                    // Unknown tags are kept; a false return ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LatLng parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LatLng(), data);
    }
}
