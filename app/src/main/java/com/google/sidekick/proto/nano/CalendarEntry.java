/*
 * Holds an event hash as string field 1 and a calendar id as int64 field 2, and converts them to
 * and from protobuf bytes. Both fields are tracked by bits in bitField0: the setters and mergeFrom
 * set them, and writeTo and computeSerializedSize test them. A value assigned directly to a field
 * without its setter is therefore not written. The class extends the raw ExtendableMessageNano
 * type, so it keeps unknown fields like the other messages but without a typed self-reference.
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
 * The calendar event an entry shows, named by the event's hash.
 */
public final class CalendarEntry extends ExtendableMessageNano {
    private static volatile CalendarEntry[] emptyArrayCache;
    public String hash;
    /** The id of the calendar that holds the event (CalendarInfo.calendarId). */
    public long calendarKey;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public CalendarEntry() {
        clear();
    }

    /**
     * Setting bit 1 makes writeTo emit hash even when it is the empty string.
     */
    public final CalendarEntry setHash(String value) {
        this.hash = value;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * Bit 2 marks calendarKey, so a key of 0 set here is still written.
     */
    public final CalendarEntry setCalendarKey(long value) {
        this.calendarKey = value;
        this.bitField0 |= 2;
        return this;
    }

    public static CalendarEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CalendarEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Clears both bits along with the values, so nothing is written until a setter or a parse sets
     * them again.
     */
    public final CalendarEntry clear() {
        this.hash = "";
        this.calendarKey = 0L;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.hash);
        }
        // int64 is written as a plain varint, so a negative key takes ten value bytes.
        if ((this.bitField0 & 2) != 0) {
            output.writeInt64(2, this.calendarKey);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: setHash("abc") and setCalendarKey(5) give 5 bytes for the hash (tag, length,
        // three chars) and 2 for the key, 7 in all.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.hash);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.calendarKey);
        }
        return size;
    }

    @Override
    public final CalendarEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited, and 16 is field 2 as a varint; each read
                // also sets its presence bit, so a parsed message writes back what it read.
                case 10:
                    this.hash = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.calendarKey = input.readInt64();
                    this.bitField0 |= 2;
                    break;
                default:
                    // Other fields are stored for super.writeTo; a false return, on an end-group
                    // tag, ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the entire array into a new entry; malformed input throws.
     */
    public static CalendarEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEntry(), data);
    }
}
