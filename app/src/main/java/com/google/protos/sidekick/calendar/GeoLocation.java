/*
 * Converts an address string and latitude and longitude doubles (fields 1 to 3) to and from the
 * protocol buffer wire format, each with a presence bit in bitField0. Only the setters and
 * mergeFrom set these bits, and writeTo and computeSerializedSize emit only flagged fields. A
 * point of 0.0, 0.0 entered through the setters is therefore written, while one left at the clear
 * defaults is not. The setters return this so calls can be chained.
 */
package com.google.protos.sidekick.calendar;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Where a calendar event takes place: an address, a point, or both.
 */
public final class GeoLocation extends ExtendableMessageNano {
    private static volatile GeoLocation[] emptyArrayCache;
    public String address;
    public double latitude;
    public double longitude;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public GeoLocation() {
        clear();
    }

    /**
     * Sets bit 1 whatever the value, so an empty address given here is still written.
     */
    public final GeoLocation setAddress(String value) {
        this.address = value;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * Sets bit 2, so a latitude of 0.0 set here is written, unlike the unset default.
     */
    public final GeoLocation setLatitude(double value) {
        this.latitude = value;
        this.bitField0 |= 2;
        return this;
    }

    public final GeoLocation setLongitude(double value) {
        this.longitude = value;
        this.bitField0 |= 4;
        return this;
    }

    /**
     * One shared zero-length array, published through the volatile field with double-checked
     * locking under the library lock.
     */
    public static GeoLocation[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new GeoLocation[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Clearing bitField0 is what keeps the default address and coordinates off the wire; the field
     * values alone decide nothing.
     */
    public final GeoLocation clear() {
        this.address = "";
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
            output.writeString(1, this.address);
        }
        if ((this.bitField0 & 2) != 0) {
            // A double is fixed64 on the wire, so the field always takes 9 bytes, 1 for the tag
            // and 8 for the value.
            output.writeDouble(2, this.latitude);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeDouble(3, this.longitude);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
        }
        if ((this.bitField0 & 2) != 0) {
            // Counts the same 9 bytes for each coordinate whose bit is set.
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.latitude);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.longitude);
        }
        return size;
    }

    @Override
    public final GeoLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.address = input.readString();
                    this.bitField0 |= 1;
                    break;
                // Tag 17 is field 2 with the 64-bit wire type. The 8 little-endian bytes are read
                // raw and reinterpreted as IEEE 754 bits, the inverse of writeDouble.
                case 17:
                    this.latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 2;
                    break;
                // Tag 25 is field 3, decoded the same way as latitude; a later occurrence
                // overwrites the earlier value.
                case 25:
                    this.longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 4;
                    break;
                default:
                    // Unknown fields are kept for the base class writeTo; a false return ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new GeoLocation; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static GeoLocation parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GeoLocation(), data);
    }
}
