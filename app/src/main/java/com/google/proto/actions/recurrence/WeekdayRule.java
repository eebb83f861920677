/*
 * Holds a weekly recurrence's weekdays and converts them to and from the protobuf wire format.
 * Each weekday is written as its own tag 1 varint. On parse each one is appended in wire order, so
 * merging into a filled message adds to its days.
 */
package com.google.proto.actions.recurrence;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The weekdays a weekly recurrence repeats on: 1 (Monday) to 7 (Sunday). */
public final class WeekdayRule extends ExtendableMessageNano<WeekdayRule> {
    public int[] weekdays;

    public WeekdayRule() {
        clear();
    }

    public WeekdayRule clear() {
        // An empty array stands for no weekdays and is never null after clear.
        weekdays = new int[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // No weekdays writes nothing for field 1.
        for (int weekday : weekdays) {
            output.writeInt32(1, weekday);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (int weekday : weekdays) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, weekday);
        }
        return size;
    }

    @Override
    public WeekdayRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; each value copies the array one longer, so
                // duplicates are kept.
                case 8: {
                    int[] grown = java.util.Arrays.copyOf(weekdays, weekdays.length + 1);
                    grown[weekdays.length] = input.readInt32();
                    weekdays = grown;
                    break;
                }
                default:
                    // Other tags are stored as unknown fields and written back by super.writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static WeekdayRule parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WeekdayRule(), data);
    }
}
