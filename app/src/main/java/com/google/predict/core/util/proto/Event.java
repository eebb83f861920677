/*
 * Stores one usage event as a nano protocol buffer message. writeTo leaves out each field at its
 * default, and computeSerializedSize counts the same bytes under the same tests. mergeFrom reads
 * the fields back by tag, so the three methods must change together.
 */
package com.google.predict.core.util.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One usage event of a key (an app launch or install): when it happened, for how long, and where.
 */
public final class Event extends MessageNano {
    /** The kind of event, e.g. app_launch or app_install; events are queued by it. */
    public String tag = "";
    /** What was used, e.g. the package launched. */
    public String key = "";
    /** When, in milliseconds since the epoch. */
    public long time;
    /** How long it lasted, in milliseconds. */
    public long duration;
    public int hour;
    public int placeId;
    /**
     * Latitude and longitude are written only while this is true, so a location at 0, 0 still
     * round-trips; while it is false they are dropped.
     */
    public boolean hasLocation;
    public double latitude;
    public double longitude;
    public String placeName = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!tag.isEmpty()) {
            output.writeString(1, tag);
        }
        if (!key.isEmpty()) {
            output.writeString(2, key);
        }
        // A zero value is left out and reads back as the default 0, so zero and unset cannot be
        // told apart.
        if (time != 0) {
            output.writeInt64(3, time);
        }
        if (duration != 0) {
            output.writeInt64(4, duration);
        }
        if (hour != 0) {
            output.writeInt32(5, hour);
        }
        if (placeId != 0) {
            output.writeInt32(6, placeId);
        }
        // Fields 7 to 9 go out together, even when latitude or longitude is 0.
        if (hasLocation) {
            output.writeBool(7, hasLocation);
            output.writeDouble(8, latitude);
            output.writeDouble(9, longitude);
        }
        if (!placeName.isEmpty()) {
            output.writeString(10, placeName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!tag.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, tag);
        }
        if (!key.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, key);
        }
        if (time != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, time);
        }
        if (duration != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, duration);
        }
        if (hour != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, hour);
        }
        if (placeId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, placeId);
        }
        // Must match the writeTo branch field for field, or the size given to the buffer would
        // differ from the bytes written.
        if (hasLocation) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, hasLocation)
                    + CodedOutputByteBufferNano.computeDoubleSize(8, latitude)
                    + CodedOutputByteBufferNano.computeDoubleSize(9, longitude);
        }
        if (!placeName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, placeName);
        }
        return size;
    }

    @Override
    public Event mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Named tagNumber so that it does not hide the tag field assigned below.
            int tagNumber = input.readTag();
            switch (tagNumber) {
                case 0:
                    return this;
                case 10:
                    tag = input.readString();
                    break;
                case 18:
                    key = input.readString();
                    break;
                case 24:
                    time = input.readInt64();
                    break;
                case 32:
                    duration = input.readInt64();
                    break;
                case 40:
                    hour = input.readInt32();
                    break;
                case 48:
                    placeId = input.readInt32();
                    break;
                case 56:
                    // hasLocation is read on its own, so latitude and longitude read without a
                    // true field 7 are kept here but not written again.
                    hasLocation = input.readBool();
                    break;
                // 65 is field 8 with wire type 1 (8 << 3 | 1), a fixed 64-bit value whose eight
                // little-endian bytes are turned back into the double's bits; 73 is field 9 read
                // the same way.
                case 65:
                    latitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 73:
                    longitude = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 82:
                    placeName = input.readString();
                    break;
                default:
                    // Other fields are skipped and not kept, so writeTo does not emit them;
                    // skipField returning false ends parsing.
                    if (!input.skipField(tagNumber)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
