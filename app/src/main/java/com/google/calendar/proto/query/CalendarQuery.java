/*
 * Serializes and parses a calendar query as an extendable nano protocol buffer message: two int64
 * times, two int32 limits and a repeated int64 list of calendar IDs. Zero is the default of every
 * scalar and writeTo and computeSerializedSize leave it out, so a zero start, end, limit or
 * look-ahead cannot be told apart from an unset one. Calendar IDs are written one record per value
 * in array order, and mergeFrom appends each one it reads.
 */
package com.google.calendar.proto.query;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A query of the calendar provider's event instances: the time window, at most maxEvents of them,
 * the minutes to look ahead when no end is given, and the calendars to read (all when empty).
 */
public final class CalendarQuery extends ExtendableMessageNano<CalendarQuery> {
    public long startTimeMillis;
    public long endTimeMillis;
    public int maxEvents;
    public int lookaheadMinutes;
    public long[] calendarIds;

    public CalendarQuery() {
        clear();
    }

    /**
     * Restores defaults for reuse; a cachedSize of -1 makes the next size query recompute.
     */
    public CalendarQuery clear() {
        this.startTimeMillis = 0L;
        this.endTimeMillis = 0L;
        this.maxEvents = 0;
        this.lookaheadMinutes = 0;
        this.calendarIds = WireFormatNano.jLB;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Int64 values go out as varints. A time of 1,000,000,000,000 ms needs 40 bits, so 6 bytes
        // plus one tag byte, and any negative value takes 10.
        if (this.startTimeMillis != 0) {
            output.writeInt64(1, this.startTimeMillis);
        }
        if (this.endTimeMillis != 0) {
            output.writeInt64(2, this.endTimeMillis);
        }
        if (this.maxEvents != 0) {
            output.writeInt32(3, this.maxEvents);
        }
        if (this.lookaheadMinutes != 0) {
            output.writeInt32(4, this.lookaheadMinutes);
        }
        // calendarIds must not be null. Each value is its own field-5 record, so duplicates stay.
        for (long value : this.calendarIds) {
            output.writeInt64(5, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startTimeMillis != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTimeMillis);
        }
        if (this.endTimeMillis != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTimeMillis);
        }
        if (this.maxEvents != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxEvents);
        }
        if (this.lookaheadMinutes != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.lookaheadMinutes);
        }
        for (long value : this.calendarIds) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, value);
        }
        return size;
    }

    @Override
    public CalendarQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number times 8 plus varint wire type 0: 8, 16, 24, 32 and
                // 40 for fields 1 to 5.
                case 8:
                    this.startTimeMillis = input.readInt64();
                    break;
                case 16:
                    this.endTimeMillis = input.readInt64();
                    break;
                case 24:
                    this.maxEvents = input.readInt32();
                    break;
                case 32:
                    this.lookaheadMinutes = input.readInt32();
                    break;
                case 40:
                    // Tag 40 carries one ID per record, and each grows the array by one, so n IDs
                    // cost n copies while keeping wire order.
                    long[] grown5 = java.util.Arrays.copyOf(this.calendarIds, this.calendarIds.length + 1);
                    grown5[grown5.length - 1] = input.readInt64();
                    this.calendarIds = grown5;
                    break;
                default:
                    // Unknown records go to unknownFieldData and are written back by
                    // super.writeTo; false means an end-group tag ended the message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CalendarQuery parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh message; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new CalendarQuery(), data);
    }
}
