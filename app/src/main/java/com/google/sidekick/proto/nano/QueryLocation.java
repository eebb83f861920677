/*
 * Holds a latitude and longitude as a protocol buffer message, each encoded as a fixed 64-bit
 * double under fields 1 and 2. writeTo and computeSerializedSize apply the same skip-if-zero test,
 * so the size the library computes matches the bytes written. mergeFrom reads tags until the input
 * ends and keeps unrecognised fields so super.writeTo can emit them again. parseFrom merges a
 * whole byte array into a fresh instance.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A location an entry query is about.
 */
public final class QueryLocation extends ExtendableMessageNano {
    /**
     * One instance is shared by every caller of emptyArray, since a zero-length array has no slots
     * to change. volatile lets the unlocked first check see the array once another thread has
     * published it.
     */
    private static volatile QueryLocation[] emptyArrayCache;
    /** Where the query is about, in degrees. */
    public double latitude;
    public double longitude;

    public QueryLocation() {
        clear();
    }

    public static QueryLocation[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new QueryLocation[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final QueryLocation clear() {
        this.latitude = 0.0d;
        this.longitude = 0.0d;
        this.unknownFieldData = null;
        // -1 marks the cached size as unknown, so the next size request recomputes it instead of
        // reusing a stale count.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Compares bit patterns rather than values, so only positive zero is skipped: -0.0 and NaN
        // differ from 0.0 in bits and are written, each as a 1-byte tag plus 8 bytes, 9 in all.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(1, this.latitude);
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(2, this.longitude);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitude);
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude);
        }
        return size;
    }

    @Override
    public final QueryLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 9:
                    // Tag 9 is field 1 with wire type 1 (fixed 64-bit); the eight little-endian
                    // bytes are turned back into the double they were written from.
                    this.latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 17:
                    this.longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QueryLocation parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryLocation(), data);
    }
}
