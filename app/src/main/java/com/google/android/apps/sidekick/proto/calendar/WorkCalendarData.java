package com.google.android.apps.sidekick.proto.calendar;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The work profile's calendar data that the personal profile stores for it. No field of it is
 * read or set by the app's own code; every field it carries is kept as unknown data and written
 * back unchanged.
 */
public final class WorkCalendarData extends ExtendableMessageNano<WorkCalendarData> {
    public WorkCalendarData() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public WorkCalendarData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static WorkCalendarData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WorkCalendarData(), data);
    }
}
