/*
 * Nano protocol buffer message for one location reading: provider, latitude, longitude, accuracy,
 * timestamp, source, label, bearing and speed as fields 1 to 9. Each field has a presence bit set
 * by mergeFrom, and writeTo and computeSerializedSize emit only flagged fields, so a zero or empty
 * value that was never flagged is not written. source and label are private with no accessor in
 * this class, so elsewhere they only survive by being parsed and written back.
 */
package com.google.android.apps.gsa.location.metadata;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class LocationSample extends ExtendableMessageNano {

    /**
     * Bits: 1 provider, 2 latitude, 4 longitude, 8 accuracy, 16 timestamp, 32 source, 64 label,
     * 128 bearing, 256 speed.
     */
    public int presenceBits = 0;
    public String provider = "";
    public double latitude = 0;
    public double longitude = 0;
    public float accuracy = 0;
    public long timestamp = 0;
    private String source = "";
    private String label = "";
    public float bearing = 0;
    public float speed = 0;

    /**
     * Returns one lazily created zero-length array shared by all callers; LocationHistory starts
     * its samples with it.
     */
    public static LocationSample[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new LocationSample[0];
                }
            }
        }

        return cachedArray;
    }

    /**
     * Contains the array of {@link LocationSample} with no items
     */
    private static volatile LocationSample[] cachedArray;

    /**
     * Default constructor for {@link LocationSample}
     */
    public LocationSample() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }


    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, a length-delimited string (1<<3|2).
                case 10:
                    this.provider = input.readString();
                    this.presenceBits |= 1;
                    continue;
                // Tag 17 is field 2 with wire type 1 (2<<3|1): a fixed 64-bit little-endian value
                // whose bits are reinterpreted as a double; tag 25 reads field 3 the same way.
                case 17:
                    this.latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.presenceBits |= 2;
                    continue;
                case 25:
                    this.longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.presenceBits |= 4;
                    continue;
                // Tag 37 is field 4 with wire type 5 (4<<3|5), a fixed 32-bit float; bearing (69)
                // and speed (77) use the same encoding.
                case 37:
                    this.accuracy = Float.intBitsToFloat(input.readRawLittleEndian32());
                    this.presenceBits |= 8;
                    continue;
                // Tag 40 is field 5 as a varint; 50 and 58 are the strings of fields 6 and 7.
                case 40:
                    this.timestamp = input.readInt64();
                    this.presenceBits |= 16;
                    continue;
                case 50:
                    this.source = input.readString();
                    this.presenceBits |= 32;
                    continue;
                case 58:
                    this.label = input.readString();
                    this.presenceBits |= 64;
                    continue;
                case 69:
                    this.bearing = Float.intBitsToFloat(input.readRawLittleEndian32());
                    this.presenceBits |= 128;
                    continue;
                case 77:
                    this.speed = Float.intBitsToFloat(input.readRawLittleEndian32());
                    this.presenceBits |= 256;
                    continue;
            }
            // Tags for any other field are kept as unknown data and written back by super.writeTo.
            if (!super.storeUnknownField(input, tag))
                return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in number order, each only when its bit is set, even if it holds zero or
        // an empty string.
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.provider);
        }

        if ((this.presenceBits & 2) != 0) {
            output.writeDouble(2, this.latitude);
        }

        if ((this.presenceBits & 4) != 0) {
            output.writeDouble(3, this.longitude);
        }

        if ((this.presenceBits & 8) != 0) {
            output.writeFloat(4, this.accuracy);
        }

        if ((this.presenceBits & 16) != 0) {
            output.writeInt64(5, this.timestamp);
        }

        if ((this.presenceBits & 32) != 0) {
            output.writeString(6, this.source);
        }

        if ((this.presenceBits & 64) != 0) {
            output.writeString(7, this.label);
        }

        if ((this.presenceBits & 128) != 0) {
            output.writeFloat(8, this.bearing);
        }

        if ((this.presenceBits & 256) != 0) {
            output.writeFloat(9, this.speed);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Mirrors writeTo field for field; latitude alone adds 9 bytes, one tag byte plus eight
        // for the double, and accuracy alone adds 5.
        int size = super.computeSerializedSize();

        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.provider);
        }

        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.latitude);
        }

        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.longitude);
        }

        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.accuracy);
        }

        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
        }

        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.source);
        }

        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.label);
        }

        if ((this.presenceBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(8, this.bearing);
        }

        if ((this.presenceBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(9, this.speed);
        }
        return size;
    }
}
