/*
 * Describes one calendar as a nano protobuf message with five optional scalar fields, and records
 * in bitField0 which of them are set. writeTo and computeSerializedSize emit a field only when its
 * bit is set, and mergeFrom sets the bit for each field it reads. The class has no setters, so
 * code that assigns a field directly must also set its bit, or the value is dropped on write.
 * Unknown fields survive a read and a rewrite.
 */
package com.google.android.apps.sidekick.proto.calendar;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One calendar of the device: its id, name, account and colour; fromWorkProfile marks those that
 * came from the work profile.
 */
public final class CalendarInfo extends ExtendableMessageNano<CalendarInfo> {
    public long calendarId;
    public String name;
    public String accountName;
    public int color;
    public boolean fromWorkProfile;
    /** Presence bits of the fields that are set. */
    public int bitField0;

    public CalendarInfo() {
        clear();
    }

    public CalendarInfo clear() {
        this.calendarId = 0L;
        this.name = "";
        this.accountName = "";
        this.color = 0;
        this.fromWorkProfile = false;
        // Zeroing the bits means nothing is written until fields are read or their bits are set
        // again.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bits map as 0x1 calendarId, 0x2 name, 0x4 accountName, 0x8 color, 0x10
        // fromWorkProfile. For example, bitField0 = 0x6 writes only name and accountName.
        if ((this.bitField0 & 0x1) != 0) {
            output.writeInt64(1, this.calendarId);
        }
        if ((this.bitField0 & 0x2) != 0) {
            output.writeString(2, this.name);
        }
        if ((this.bitField0 & 0x4) != 0) {
            output.writeString(3, this.accountName);
        }
        if ((this.bitField0 & 0x8) != 0) {
            // A negative int32, such as an ARGB colour with a high alpha, is encoded as a ten-byte
            // varint.
            output.writeInt32(4, this.color);
        }
        if ((this.bitField0 & 0x10) != 0) {
            // Because the field is gated by its bit and not by its value, fromWorkProfile = false
            // is still written when bit 0x10 is set.
            output.writeBool(5, this.fromWorkProfile);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each bit test here must mirror writeTo, or the cached size will differ from the bytes
        // written.
        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.calendarId);
        }
        if ((this.bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if ((this.bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.accountName);
        }
        if ((this.bitField0 & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.color);
        }
        if ((this.bitField0 & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.fromWorkProfile);
        }
        return size;
    }

    @Override
    public CalendarInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The tags are the field number shifted left by 3, ORed with the wire type: 8, 32
                // and 40 are varints for fields 1, 4 and 5, and 18 and 26 are strings for fields 2
                // and 3.
                case 8:
                    this.calendarId = input.readInt64();
                    // The bit is set even when the value read equals the default, so a calendarId
                    // of 0 received on the wire is written back out.
                    this.bitField0 |= 0x1;
                    break;
                case 18:
                    this.name = input.readString();
                    this.bitField0 |= 0x2;
                    break;
                case 26:
                    this.accountName = input.readString();
                    this.bitField0 |= 0x4;
                    break;
                case 32:
                    this.color = input.readInt32();
                    this.bitField0 |= 0x8;
                    break;
                case 40:
                    this.fromWorkProfile = input.readBool();
                    this.bitField0 |= 0x10;
                    break;
                default:
                    // A false result from storeUnknownField stops parsing and keeps what was read
                    // so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CalendarInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarInfo(), data);
    }
}
