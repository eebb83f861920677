/*
 * Holds one calendar entry as a nano protobuf message: three sub-messages (fields 1 to 3), a
 * boolean with a presence bit (field 4) and an int (field 5). writeTo and computeSerializedSize
 * apply the same presence rules in the same field order, so the computed size matches the bytes
 * written. mergeFrom reads each wire tag back into its field and keeps unknown tags so they are
 * written out again. parseFrom builds an entry from a whole byte array.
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
 * A calendar event as the calendar card provider keeps it: the event's data, what the server added, what the user did with it, and where it came from.
 */
public final class CalendarEntry extends ExtendableMessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray. It is built lazily, and the second
     * check under the library lock, together with volatile, means a single instance is made and
     * every thread sees it fully built.
     */
    private static volatile CalendarEntry[] emptyArrayCache;
    public EventData eventData;
    public ServerData serverData;
    public ClientState clientState;
    public boolean excluded;
    public int source;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public CalendarEntry() {
        clear();
    }

    /**
     * Tells a stored false apart from an unset field; mergeFrom sets bit 0 when it reads field 4.
     */
    public final boolean hasExcluded() {
        return (this.bitField0 & 1) != 0;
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

    public final CalendarEntry clear() {
        this.eventData = null;
        this.serverData = null;
        this.clientState = null;
        this.excluded = false;
        this.source = 0;
        // Clearing the bits makes excluded count as unset again, so writeTo leaves it out.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.eventData != null) {
            output.writeMessage(1, this.eventData);
        }
        if (this.serverData != null) {
            output.writeMessage(2, this.serverData);
        }
        if (this.clientState != null) {
            output.writeMessage(3, this.clientState);
        }
        // excluded is written whenever its bit is set, even when false; e.g. false costs 2 bytes,
        // the tag 32 and the value 0.
        if ((this.bitField0 & 1) != 0) {
            output.writeBool(4, this.excluded);
        }
        // source has no presence bit, so 0 is never written, and an absent field reads back as 0
        // anyway.
        if (this.source != 0) {
            output.writeInt32(5, this.source);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.eventData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.eventData);
        }
        if (this.serverData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.serverData);
        }
        if (this.clientState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.clientState);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.excluded);
        }
        if (this.source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.source);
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
                case 10:
                    // A repeated occurrence of field 1 is merged into the existing sub-message
                    // instead of replacing it; fields 2 and 3 work the same way.
                    if (this.eventData == null) {
                        this.eventData = new EventData();
                    }
                    input.readMessage(this.eventData);
                    break;
                case 18:
                    if (this.serverData == null) {
                        this.serverData = new ServerData();
                    }
                    input.readMessage(this.serverData);
                    break;
                case 26:
                    if (this.clientState == null) {
                        this.clientState = new ClientState();
                    }
                    input.readMessage(this.clientState);
                    break;
                // Tag 32 is field 4 with the varint wire type (4 << 3 | 0); reading it also sets
                // the presence bit, so the value is written again even when false.
                case 32:
                    this.excluded = input.readBool();
                    this.bitField0 |= 1;
                    break;
                case 40:
                    this.source = input.readInt32();
                    break;
                default:
                    // Unknown tags go to unknownFieldData and are written out again by
                    // super.writeTo; when this returns false, parsing stops with what was read so
                    // far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CalendarEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CalendarEntry(), data);
    }
}
