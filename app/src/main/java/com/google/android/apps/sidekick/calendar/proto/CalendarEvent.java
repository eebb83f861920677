/*
 * Holds one calendar event as a nano protobuf message of four optional sub-messages, fields 1 to
 * 4. Each field is written and sized only when non-null, in field order, so computeSerializedSize
 * matches writeTo. mergeFrom reads each length-delimited tag into its field, creating the
 * sub-message the first time and merging later occurrences into it. Unknown tags are kept and are
 * written back after the known fields.
 */
package com.google.android.apps.sidekick.calendar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One calendar event as the notifier keeps it: the event from the calendar, what the server said about it, the flags the user set and whether it was notified. */
public final class CalendarEvent extends ExtendableMessageNano<CalendarEvent> {
    /**
     * Lazily built zero-length array; volatile plus the second check under the shared lock mean
     * one instance is published to all threads.
     */
    private static volatile CalendarEvent[] emptyArrayCache;
    public EventData eventData;
    public ServerData serverData;
    public ClientState clientState;
    public NotificationStatus notificationStatus;

    public CalendarEvent() {
        clear();
    }

    public static CalendarEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CalendarEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets to the state of a new instance; -1 marks the cached size as stale so it is
     * recomputed.
     */
    public CalendarEvent clear() {
        eventData = null;
        serverData = null;
        clientState = null;
        notificationStatus = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (eventData != null) {
            output.writeMessage(1, eventData);
        }
        if (serverData != null) {
            output.writeMessage(2, serverData);
        }
        if (clientState != null) {
            output.writeMessage(3, clientState);
        }
        if (notificationStatus != null) {
            output.writeMessage(4, notificationStatus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from what the superclass counts for kept unknown fields and then adds each
        // present field; e.g. a 3-byte sub-message in field 1 adds 1 tag byte, 1 length byte and 3
        // bytes of content, 5 in all.
        int size = super.computeSerializedSize();
        if (eventData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, eventData);
        }
        if (serverData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, serverData);
        }
        if (clientState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, clientState);
        }
        if (notificationStatus != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, notificationStatus);
        }
        return size;
    }

    @Override
    public CalendarEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Message fields use wire type 2, so the tag is field << 3 | 2: 10, 18, 26 and 34 for
            // fields 1 to 4; a tag of 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Created only when missing, so a field that appears twice is merged into a
                    // single message, as protobuf merging does for singular message fields.
                    if (eventData == null) {
                        eventData = new EventData();
                    }
                    input.readMessage(eventData);
                    break;
                case 18:
                    if (serverData == null) {
                        serverData = new ServerData();
                    }
                    input.readMessage(serverData);
                    break;
                case 26:
                    if (clientState == null) {
                        clientState = new ClientState();
                    }
                    input.readMessage(clientState);
                    break;
                case 34:
                    if (notificationStatus == null) {
                        notificationStatus = new NotificationStatus();
                    }
                    input.readMessage(notificationStatus);
                    break;
                default:
                    // Unknown tags are stored and written back by super.writeTo; a false return
                    // ends parsing with the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh event; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static CalendarEvent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEvent(), data);
    }
}
