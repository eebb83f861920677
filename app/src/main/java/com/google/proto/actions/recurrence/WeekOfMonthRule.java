/*
 * Holds the monthly part of a recurrence and converts it to and from the protobuf wire format. The
 * three scalars use bitField0 bits, so a field is written only when its bit is set, and mergeFrom
 * sets those bits as it reads. monthDays is a repeated field written as one tagged value per day.
 * On parse each day is appended, so merging twice without clear accumulates days.
 */
package com.google.proto.actions.recurrence;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * When a monthly recurrence repeats: on the weekOfMonth-th (1-5) or last weekday (1 Monday to 7
 * Sunday), or on the given days of the month (-1 the last). bitField0: 1 weekOfMonth set,
 * 2 weekday set, 4 last set.
 */
public final class WeekOfMonthRule extends ExtendableMessageNano<WeekOfMonthRule> {
    /**
     * Without bit 4 set, a last value of true is not written.
     */
    public int bitField0;
    public int weekOfMonth;
    public int weekday;
    public boolean last;
    public int[] monthDays;

    public WeekOfMonthRule() {
        clear();
    }

    public WeekOfMonthRule clear() {
        bitField0 = 0;
        weekOfMonth = 0;
        weekday = 0;
        last = false;
        // An empty array rather than null lets writeTo and computeSerializedSize loop without a
        // null check.
        monthDays = new int[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, weekOfMonth);
        }
        if ((bitField0 & 2) != 0) {
            output.writeInt32(2, weekday);
        }
        if ((bitField0 & 4) != 0) {
            output.writeBool(3, last);
        }
        // Each day gets its own tag 4 entry; a day of -1 as a negative int32 takes a ten-byte
        // varint.
        for (int day : monthDays) {
            output.writeInt32(4, day);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, weekOfMonth);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, weekday);
        }
        if ((bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, last);
        }
        // The size must count the same entries as writeTo, one per day.
        for (int day : monthDays) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, day);
        }
        return size;
    }

    @Override
    public WeekOfMonthRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    weekOfMonth = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 16:
                    weekday = input.readInt32();
                    bitField0 |= 2;
                    break;
                case 24:
                    last = input.readBool();
                    bitField0 |= 4;
                    break;
                // Only the unpacked form, tag 32, is read as a day; each day copies the array one
                // element longer, so the days stay in wire order.
                case 32: {
                    int[] grown = java.util.Arrays.copyOf(monthDays, monthDays.length + 1);
                    grown[monthDays.length] = input.readInt32();
                    monthDays = grown;
                    break;
                }
                default:
                    // Other tags, including field 4 in any other wire type, are kept as unknown
                    // fields and written back out.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WeekOfMonthRule parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WeekOfMonthRule(), data);
    }
}
