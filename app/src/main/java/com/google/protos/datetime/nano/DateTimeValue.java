/*
 * Holds a date, a time of day and a label as a nano message and converts them to and from bytes.
 * The time is field 1, the label field 2, and year, month and day are fields 3 to 5. Zero numbers,
 * an empty or null label and a null time stay off the wire. hasDate and hasLabel test the same
 * defaults that clear sets, so callers can tell which parts were given.
 */
package com.google.protos.datetime.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A point in time as the user said it: a date (year, month 1-12, day; 0 when not said), a time of
 * day, and an optional label ("tonight") that is shown instead of the formatted time.
 */
public final class DateTimeValue extends ExtendableMessageNano<DateTimeValue> {
    /**
     * Null when no time was given. Parsing creates it on the first tag 10.
     */
    public TimeOfDay time;
    public String label;
    public int year;
    public int month;
    public int day;

    public DateTimeValue() {
        clear();
    }

    public DateTimeValue clear() {
        time = null;
        label = "";
        year = 0;
        month = 0;
        day = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Treats null like empty, so a label set to null counts as absent and is also skipped by
     * writeTo.
     */
    public boolean hasLabel() {
        return label != null && !label.isEmpty();
    }

    /**
     * Needs all three parts, so with year and month set but day 0 this returns false.
     */
    public boolean hasDate() {
        return year != 0 && month != 0 && day != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (time != null) {
            output.writeMessage(1, time);
        }
        if (label != null && !label.isEmpty()) {
            output.writeString(2, label);
        }
        if (year != 0) {
            output.writeInt32(3, year);
        }
        if (month != 0) {
            output.writeInt32(4, month);
        }
        if (day != 0) {
            output.writeInt32(5, day);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (time != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, time);
        }
        if (label != null && !label.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, label);
        }
        if (year != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, year);
        }
        if (month != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, month);
        }
        if (day != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, day);
        }
        return size;
    }

    @Override
    public DateTimeValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reuses an existing TimeOfDay, so a repeated field 1 merges into it.
                    if (time == null) {
                        time = new TimeOfDay();
                    }
                    input.readMessage(time);
                    break;
                case 18:
                    label = input.readString();
                    break;
                // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints (3 × 8, 4 × 8 and 5 × 8). A
                // later value overwrites an earlier one.
                case 24:
                    year = input.readInt32();
                    break;
                case 32:
                    month = input.readInt32();
                    break;
                case 40:
                    day = input.readInt32();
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

    public static DateTimeValue parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DateTimeValue(), data);
    }
}
