/*
 * Converts nine event fields to and from the protocol buffer wire format. Eight scalar fields are
 * tracked by presence bits in bitField0, and location is tracked by null. writeTo and
 * computeSerializedSize test the same bits in field order, and mergeFrom sets each scalar's bit as
 * it reads the field. Code that assigns a scalar field directly must also set its bit, or writeTo
 * leaves the value out; a set bit writes the value even when it is the default, such as an empty
 * title.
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
 * A calendar event as it is sent to the server. Bits of bitField0: 1 event id, 2 source name, 4 start, 8 end, 16 title, 32 account type, 64 account name, 128 event type.
 */
public final class CalendarEventProto extends ExtendableMessageNano {
    private static volatile CalendarEventProto[] emptyArrayCache;
    public String eventId;
    public String sourceName;
    public long startTime;
    public long endTime;
    public String title;
    public String accountType;
    public String accountName;
    public int eventType;
    public GeoLocation location;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public CalendarEventProto() {
        clear();
    }

    public static CalendarEventProto[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CalendarEventProto[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Defaults ("" and 0) with every bit clear mean nothing is written until bits are set.
     */
    public final CalendarEventProto clear() {
        this.eventId = "";
        this.sourceName = "";
        this.startTime = 0L;
        this.endTime = 0L;
        this.title = "";
        this.accountType = "";
        this.accountName = "";
        this.eventType = 0;
        this.location = null;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // For example, bitField0 = 5 (1 | 4) writes only eventId and startTime, whatever the other
        // fields hold.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.eventId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.sourceName);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(3, this.startTime);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeInt64(4, this.endTime);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeString(5, this.title);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeString(6, this.accountType);
        }
        if ((this.bitField0 & 64) != 0) {
            output.writeString(7, this.accountName);
        }
        if ((this.bitField0 & 128) != 0) {
            // eventType is an int32 varint, so a negative value such as -1 takes 10 bytes plus the
            // tag.
            output.writeInt32(8, this.eventType);
        }
        // location has no presence bit; writeTo checks it for null instead.
        if (this.location != null) {
            output.writeMessage(9, this.location);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each test matches one in writeTo, so the size equals the bytes written.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sourceName);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTime);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.accountType);
        }
        if ((this.bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.accountName);
        }
        if ((this.bitField0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.eventType);
        }
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.location);
        }
        return size;
    }

    @Override
    public final CalendarEventProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; setting the bit makes re-serialization
                // write the value even if it is empty.
                case 10:
                    this.eventId = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.sourceName = input.readString();
                    this.bitField0 |= 2;
                    break;
                // Tag 24 is field 3 as a varint; the last occurrence wins, and its bit stays set.
                case 24:
                    this.startTime = input.readInt64();
                    this.bitField0 |= 4;
                    break;
                case 32:
                    this.endTime = input.readInt64();
                    this.bitField0 |= 8;
                    break;
                case 42:
                    this.title = input.readString();
                    this.bitField0 |= 16;
                    break;
                case 50:
                    this.accountType = input.readString();
                    this.bitField0 |= 32;
                    break;
                case 58:
                    this.accountName = input.readString();
                    this.bitField0 |= 64;
                    break;
                // Tag 64 is field 8 as a varint, read back into an int.
                case 64:
                    this.eventType = input.readInt32();
                    this.bitField0 |= 128;
                    break;
                // Tag 74 is field 9, length-delimited; repeats merge into one GeoLocation, and no
                // presence bit changes.
                case 74:
                    if (this.location == null) {
                        this.location = new GeoLocation();
                    }
                    input.readMessage(this.location);
                    break;
                default:
                    // Fields with unlisted tags are stored and written back by the base class
                    // writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CalendarEventProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEventProto(), data);
    }
}
