/*
 * Holds a recurrence message and converts it to and from the protobuf wire format through the nano
 * runtime. Scalars are written only when their bitField0 bit is set, nested rules only when
 * non-null. computeSerializedSize mirrors writeTo field by field, so the size the runtime caches
 * matches the bytes written. mergeFrom sets the same bits as it reads, so a parsed message writes
 * back the fields it received, explicit zeros included.
 */
package com.google.proto.actions.recurrence;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A recurrence as it travels: frequency (0 daily, 1 weekly, 2 monthly, 3 yearly), interval, the
 * weekly or monthly rule, and the first and last time in milliseconds. bitField0: 1 frequency,
 * 2 interval, 4 startMillis, 8 endMillis set.
 */
public final class SearchboxConfig2 extends ExtendableMessageNano<SearchboxConfig2> {
    /**
     * The bits let an explicit frequency of 0 (daily) be told apart from an unset one; assigning a
     * field without setting its bit means writeTo skips it.
     */
    public int bitField0;
    public int frequency;
    public int interval;
    public WeekdayRule weekdayRule;
    public WeekOfMonthRule monthlyRule;
    public long startMillis;
    public long endMillis;

    public SearchboxConfig2() {
        clear();
    }

    public SearchboxConfig2 clear() {
        bitField0 = 0;
        frequency = 0;
        interval = 0;
        weekdayRule = null;
        monthlyRule = null;
        startMillis = 0L;
        endMillis = 0L;
        unknownFieldData = null;
        // A cachedSize of -1 marks the size as not yet computed, so the next size query recomputes
        // it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            // Example: frequency 0 with bit 1 set writes two bytes, tag 8 and value 0.
            output.writeInt32(1, frequency);
        }
        if ((bitField0 & 2) != 0) {
            output.writeInt32(2, interval);
        }
        if (weekdayRule != null) {
            output.writeMessage(3, weekdayRule);
        }
        if (monthlyRule != null) {
            output.writeMessage(4, monthlyRule);
        }
        if ((bitField0 & 4) != 0) {
            output.writeInt64(5, startMillis);
        }
        if ((bitField0 & 8) != 0) {
            output.writeInt64(6, endMillis);
        }
        // The superclass then writes extensions and kept unknown fields after the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, frequency);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, interval);
        }
        if (weekdayRule != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, weekdayRule);
        }
        if (monthlyRule != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, monthlyRule);
        }
        if ((bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, startMillis);
        }
        if ((bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, endMillis);
        }
        return size;
    }

    @Override
    public SearchboxConfig2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by three ORed with the wire type: 26 is
            // field 3 with the length-delimited type, 40 is field 5 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    frequency = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 16:
                    interval = input.readInt32();
                    bitField0 |= 2;
                    break;
                case 26:
                    // An existing rule is reused, so a repeated field 3 merges into it instead of
                    // replacing it.
                    if (weekdayRule == null) {
                        weekdayRule = new WeekdayRule();
                    }
                    input.readMessage(weekdayRule);
                    break;
                case 34:
                    if (monthlyRule == null) {
                        monthlyRule = new WeekOfMonthRule();
                    }
                    input.readMessage(monthlyRule);
                    break;
                case 40:
                    // Field 5 is read as a 64-bit varint, so millisecond times beyond the int
                    // range come through whole.
                    startMillis = input.readRawVarint64();
                    bitField0 |= 4;
                    break;
                case 48:
                    endMillis = input.readRawVarint64();
                    bitField0 |= 8;
                    break;
                default:
                    // Unrecognized fields are kept so that writeTo sends them back out; the loop
                    // ends when storeUnknownField returns false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SearchboxConfig2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchboxConfig2(), data);
    }
}
