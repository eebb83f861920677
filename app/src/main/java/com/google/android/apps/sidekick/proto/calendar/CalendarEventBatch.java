/*
 * Holds a batch of calendar data as a nano protobuf message with two repeated message fields:
 * events as field 1 and calendar infos as field 2. writeTo and computeSerializedSize walk both
 * arrays in the same order and skip the same null elements, so the computed size matches the bytes
 * written. mergeFrom appends each parsed element to the end of its array. Fields it does not know
 * are kept by the base class and written back after the known ones.
 */
package com.google.android.apps.sidekick.proto.calendar;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The work profile's events and calendars, sent to the personal profile in one message.
 */
public final class CalendarEventBatch extends ExtendableMessageNano<CalendarEventBatch> {
    public CalendarEvent[] events;
    public CalendarInfo[] calendarInfos;

    public CalendarEventBatch() {
        // clear() sets both arrays to empty rather than null, so the loops in writeTo and
        // computeSerializedSize can iterate without a null check.
        clear();
    }

    public CalendarEventBatch clear() {
        this.events = new CalendarEvent[0];
        this.calendarInfos = new CalendarInfo[0];
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the base class recomputes it on the
        // next request.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped here and also in computeSerializedSize; the two methods must
        // skip the same elements or the size prefix will not match the bytes.
        for (CalendarEvent value : this.events) {
            if (value != null) {
                output.writeMessage(1, value);
            }
        }
        for (CalendarInfo value : this.calendarInfos) {
            if (value != null) {
                output.writeMessage(2, value);
            }
        }
        // Unknown fields kept by storeUnknownField are appended after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (CalendarEvent value : this.events) {
            if (value != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, value);
            }
        }
        for (CalendarInfo value : this.calendarInfos) {
            if (value != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, value);
            }
        }
        return size;
    }

    @Override
    public CalendarEventBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 0 means the input is exhausted, so the loop returns the message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 shifted left by 3, ORed with wire type 2 (length-delimited);
                // likewise, 18 is field 2.
                case 10:
                    // The array grows by one slot per element. For example, reading three events
                    // builds arrays of length 1, 2 and 3 in turn.
                    CalendarEvent[] more1 = java.util.Arrays.copyOf(this.events, this.events.length + 1);
                    more1[more1.length - 1] = new CalendarEvent();
                    input.readMessage(more1[more1.length - 1]);
                    this.events = more1;
                    break;
                case 18:
                    CalendarInfo[] more2 = java.util.Arrays.copyOf(this.calendarInfos, this.calendarInfos.length + 1);
                    more2[more2.length - 1] = new CalendarInfo();
                    input.readMessage(more2[more2.length - 1]);
                    this.calendarInfos = more2;
                    break;
                default:
                    // Any other tag is stored as unknown data; a false result ends parsing early
                    // and returns the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a valid message.
     */
    public static CalendarEventBatch parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEventBatch(), data);
    }
}
