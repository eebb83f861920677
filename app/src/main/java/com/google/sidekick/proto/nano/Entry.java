/*
 * Holds a protobuf-nano message with an int type (field 1) and two nested messages, CalendarEntry
 * (field 2) and EntryNotification (field 3), and converts it to and from wire bytes. writeTo and
 * computeSerializedSize walk the same fields in the same order and under the same conditions, so
 * the size the library caches matches the bytes written. mergeFrom reads tags until the input
 * ends, folds each known field in, and keeps unrecognised ones as unknown field data.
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
 * One card entry of the sidekick protocol: its type, the calendar event it shows and the notification it posts.
 */
public final class Entry extends ExtendableMessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; it is created once under the library's
     * lazy-init lock and read without locking, and the volatile write makes it visible to other
     * threads.
     */
    private static volatile Entry[] emptyArrayCache;
    public int type;
    public CalendarEntry calendarEntry;
    public EntryNotification notification;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public Entry() {
        clear();
    }

    /**
     * Works with bitField0: setType(0) still sets bit 1, so writeTo emits tag 8 and a zero, two
     * bytes, while assigning type directly leaves the bit clear and nothing is written.
     */
    public final Entry setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public static Entry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Entry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Entry clear() {
        this.type = 0;
        this.calendarEntry = null;
        this.notification = null;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        // -1 marks the size as not computed, so the next size query reruns computeSerializedSize
        // instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.calendarEntry != null) {
            output.writeMessage(2, this.calendarEntry);
        }
        if (this.notification != null) {
            output.writeMessage(3, this.notification);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.calendarEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.calendarEntry);
        }
        if (this.notification != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.notification);
        }
        return size;
    }

    @Override
    public final Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    // A repeated field 2 is merged into the CalendarEntry already present rather
                    // than replacing it, as protobuf merging does for singular message fields.
                    if (this.calendarEntry == null) {
                        this.calendarEntry = new CalendarEntry();
                    }
                    input.readMessage(this.calendarEntry);
                    break;
                case 26:
                    if (this.notification == null) {
                        this.notification = new EntryNotification();
                    }
                    input.readMessage(this.notification);
                    break;
                default:
                    // Other tags are skipped and kept for super.writeTo to write back; a false
                    // result ends parsing here without reading further.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
