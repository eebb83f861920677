/*
 * Holds one calendar event's fields and converts them to and from the protocol buffer wire format.
 * Presence of each field lives in bitField0: bits 0x1 to 0x40 for fields 1 to 7 and 0x4000 for
 * field 15, and both writeTo and computeSerializedSize emit a field only when its bit is set.
 * Apart from mergeFrom, nothing here sets the bits, so code that assigns a field directly must
 * also set its bit for the field to be written. Unknown tags are kept by the base class and
 * written after the known fields.
 */
package com.google.android.apps.sidekick.proto.calendar;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One calendar event as the work profile hands it to the personal profile; fromWorkProfile marks
 * the events that came from there.
 */
public final class CalendarEvent extends ExtendableMessageNano<CalendarEvent> {
    public long eventId;
    public long calendarId;
    public String title;
    public String location;
    public long startTimeMillis;
    public long endTimeMillis;
    public boolean allDay;
    public boolean fromWorkProfile;
    /** Presence bits of the fields that are set. */
    public int bitField0;

    public CalendarEvent() {
        clear();
    }

    /**
     * Clears the values, the presence bits and the unknown fields, so a cleared event serializes
     * to zero bytes.
     */
    public CalendarEvent clear() {
        this.eventId = 0L;
        this.calendarId = 0L;
        this.title = "";
        this.location = "";
        this.startTimeMillis = 0L;
        this.endTimeMillis = 0L;
        this.allDay = false;
        this.fromWorkProfile = false;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Assigning eventId alone is not enough: it is written only when bit 0x1 is set, whatever
        // its value.
        if ((this.bitField0 & 0x1) != 0) {
            output.writeInt64(1, this.eventId);
        }
        if ((this.bitField0 & 0x2) != 0) {
            output.writeInt64(2, this.calendarId);
        }
        if ((this.bitField0 & 0x4) != 0) {
            output.writeString(3, this.title);
        }
        if ((this.bitField0 & 0x8) != 0) {
            output.writeString(4, this.location);
        }
        if ((this.bitField0 & 0x10) != 0) {
            output.writeInt64(5, this.startTimeMillis);
        }
        if ((this.bitField0 & 0x20) != 0) {
            output.writeInt64(6, this.endTimeMillis);
        }
        if ((this.bitField0 & 0x40) != 0) {
            // allDay false is still written when bit 0x40 is set, so false and unset stay
            // distinguishable on the wire.
            output.writeBool(7, this.allDay);
        }
        // Field 15 maps to bit 0x4000; this same bit is tested in computeSerializedSize and set in
        // mergeFrom, and the three must agree.
        if ((this.bitField0 & 0x4000) != 0) {
            output.writeBool(15, this.fromWorkProfile);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An eventId of 5 adds 2 bytes, the tag byte 8 and one varint byte; ids of 128 and up need
        // more varint bytes.
        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.eventId);
        }
        if ((this.bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.calendarId);
        }
        if ((this.bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if ((this.bitField0 & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.location);
        }
        if ((this.bitField0 & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTimeMillis);
        }
        if ((this.bitField0 & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.endTimeMillis);
        }
        if ((this.bitField0 & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.allDay);
        }
        if ((this.bitField0 & 0x4000) != 0) {
            // Field 15 still fits a one-byte tag (15 × 8 = 120, below 128), so a set flag adds 2
            // bytes.
            size += CodedOutputByteBufferNano.computeBoolSize(15, this.fromWorkProfile);
        }
        return size;
    }

    @Override
    public CalendarEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field number × 8 + wire type: 8 is field 1 varint, 26 is field 3
                // length-delimited, 120 is field 15 varint.
                case 8:
                    this.eventId = input.readInt64();
                    this.bitField0 |= 0x1;
                    break;
                case 16:
                    this.calendarId = input.readInt64();
                    this.bitField0 |= 0x2;
                    break;
                case 26:
                    this.title = input.readString();
                    this.bitField0 |= 0x4;
                    break;
                case 34:
                    this.location = input.readString();
                    this.bitField0 |= 0x8;
                    break;
                case 40:
                    this.startTimeMillis = input.readInt64();
                    this.bitField0 |= 0x10;
                    break;
                case 48:
                    this.endTimeMillis = input.readInt64();
                    this.bitField0 |= 0x20;
                    break;
                case 56:
                    this.allDay = input.readBool();
                    this.bitField0 |= 0x40;
                    break;
                case 120:
                    this.fromWorkProfile = input.readBool();
                    this.bitField0 |= 0x4000;
                    break;
                default:
                    // Unknown tags are kept for super.writeTo; a false result, from an end-group
                    // tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static CalendarEvent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEvent(), data);
    }
}
