/*
 * Holds two repeated lists of EventData as a nano protobuf message, in fields 1 and 2. writeTo and
 * computeSerializedSize skip the same null slots, so the computed size matches the bytes written.
 * mergeFrom hands each run of tag 10 or tag 18 to readEvents, which appends it to the matching
 * list. Unknown tags are kept and written back after both lists.
 */
package com.google.android.apps.sidekick.calendar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Calendar events handed on together: those that are new or changed, and those that were deleted
 * (of which only the provider id counts).
 */
public final class CalendarEventBatch extends ExtendableMessageNano<CalendarEventBatch> {
    /**
     * Lazily built zero-length array; volatile plus the second check under the shared lock mean
     * one instance is published to all threads.
     */
    private static volatile CalendarEventBatch[] emptyArrayCache;
    public EventData[] events;
    public EventData[] deletedEvents;

    public CalendarEventBatch() {
        clear();
    }

    public static CalendarEventBatch[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CalendarEventBatch[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public CalendarEventBatch clear() {
        // Both lists start as EventData's shared empty array, so the loops in writeTo,
        // computeSerializedSize and readEvents need no null check after clear.
        events = EventData.emptyArray();
        deletedEvents = EventData.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (EventData event : events) {
            if (event != null) {
                output.writeMessage(1, event);
            }
        }
        for (EventData event : deletedEvents) {
            if (event != null) {
                output.writeMessage(2, event);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (EventData event : events) {
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, event);
            }
        }
        for (EventData event : deletedEvents) {
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, event);
            }
        }
        return size;
    }

    @Override
    public CalendarEventBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Each run is appended to its list; runs of tag 10 and tag 18 that alternate
                    // each stay in their own list, in the order they arrived.
                    events = readEvents(input, events, tag);
                    break;
                case 18:
                    deletedEvents = readEvents(input, deletedEvents, tag);
                    break;
                default:
                    // A false return ends parsing with the lists read so far; other unknown tags
                    // are kept in unknownFieldData.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Grows old by the run's length in one allocation and parses the run into the new slots; e.g.
     * old of length 2 and a run of 3 give 5 slots, with slots 2 to 4 new. The tag is read after
     * every record but the last, so the loop in mergeFrom reads the next, different tag itself.
     */
    private static EventData[] readEvents(CodedInputByteBufferNano input, EventData[] old, int tag) throws IOException {
        // Counts the records with this tag that follow in a row, from the current one on; the
        // count includes the record whose tag was just read.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
        EventData[] grown = new EventData[old.length + count];
        System.arraycopy(old, 0, grown, 0, old.length);
        for (int i = old.length; i < grown.length; i++) {
            grown[i] = new EventData();
            input.readMessage(grown[i]);
            if (i < grown.length - 1) {
                input.readTag();
            }
        }
        return grown;
    }

    /**
     * Parses a whole byte array into a fresh batch; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static CalendarEventBatch parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEventBatch(), data);
    }
}
