/*
 * Records three notification flags as a protobuf nano message that has no presence bits. Each flag
 * is written only when true, so a false flag and a missing one read back the same. writeTo,
 * computeSerializedSize and mergeFrom agree on field numbers 1 to 3, and parseFrom merges a whole
 * byte array into a fresh instance.
 */
package com.google.android.apps.sidekick.calendar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Whether the notification of an event was shown, and whether the user dismissed it or it was taken down. */
public final class NotificationStatus extends ExtendableMessageNano<NotificationStatus> {
    /**
     * Shared zero-length array for emptyArray; volatile so the double-checked lock publishes it to
     * other threads.
     */
    private static volatile NotificationStatus[] emptyArrayCache;
    public boolean notified;
    public boolean notificationDismissed;
    public boolean notificationRemoved;

    public NotificationStatus() {
        clear();
    }

    public static NotificationStatus[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new NotificationStatus[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public NotificationStatus clear() {
        // There is no bitField0 to reset here: the three flags are the whole state.
        notified = false;
        notificationDismissed = false;
        notificationRemoved = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Only notified changes; returning this lets calls be chained.
     */
    public NotificationStatus setNotified(boolean value) {
        this.notified = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // False is the default and is left off the wire; a true flag costs 2 bytes, a tag byte and
        // a value byte.
        if (notified) {
            output.writeBool(1, notified);
        }
        if (notificationDismissed) {
            output.writeBool(2, notificationDismissed);
        }
        if (notificationRemoved) {
            output.writeBool(3, notificationRemoved);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's unknown-field size and adds 2 bytes per true flag; with
        // notified and notificationRemoved true, that adds 4.
        int size = super.computeSerializedSize();
        if (notified) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, notified);
        }
        if (notificationDismissed) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, notificationDismissed);
        }
        if (notificationRemoved) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, notificationRemoved);
        }
        return size;
    }

    @Override
    public NotificationStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; a later occurrence
                // overwrites an earlier one.
                case 8:
                    notified = input.readBool();
                    break;
                case 16:
                    notificationDismissed = input.readBool();
                    break;
                case 24:
                    notificationRemoved = input.readBool();
                    break;
                default:
                    // Unknown tags are stored; a false return ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NotificationStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotificationStatus(), data);
    }
}
