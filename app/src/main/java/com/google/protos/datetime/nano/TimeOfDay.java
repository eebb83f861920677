/*
 * Holds hour, minute and second as fields 1 to 3 of a nano message and converts them to and from
 * bytes. Each is written only when nonzero, so midnight (all zeros) serializes to no bytes of its
 * own and parses back to all zeros.
 */
package com.google.protos.datetime.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A time of day: hour (0-23), minute and second. */
public final class TimeOfDay extends ExtendableMessageNano<TimeOfDay> {
    public int hour;
    public int minute;
    public int second;

    public TimeOfDay() {
        clear();
    }

    public TimeOfDay clear() {
        hour = 0;
        minute = 0;
        second = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Stores the value as given and returns this so that setters can chain.
     */
    public TimeOfDay setHour(int value) {
        hour = value;
        return this;
    }

    public TimeOfDay setMinute(int value) {
        minute = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An hour of 0 is not written and reads back as 0, the same as an hour that was never set.
        if (hour != 0) {
            output.writeInt32(1, hour);
        }
        if (minute != 0) {
            output.writeInt32(2, minute);
        }
        if (second != 0) {
            output.writeInt32(3, second);
        }
        super.writeTo(output);
    }

    /**
     * Must test the same fields as writeTo, so that the size matches the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hour != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hour);
        }
        if (minute != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, minute);
        }
        if (second != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, second);
        }
        return size;
    }

    @Override
    public TimeOfDay mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field × 8 + 0).
                case 8:
                    hour = input.readInt32();
                    break;
                case 16:
                    minute = input.readInt32();
                    break;
                case 24:
                    second = input.readInt32();
                    break;
                default:
                    // Unknown tags are kept for super.writeTo. A false result ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a fresh, cleared message, so any missing field stays 0.
     */
    public static TimeOfDay parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TimeOfDay(), data);
    }
}
