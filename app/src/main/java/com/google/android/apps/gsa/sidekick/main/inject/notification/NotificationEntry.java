/*
 * Holds one logged call of the system notification manager as a protobuf nano message that writes
 * and reads itself field by field. bitField is the shared presence mask: setId, mergeFrom and
 * direct assignments set its bits, and writeTo and computeSerializedSize emit or count a field
 * only when its bit is on. clear runs from the constructor, so a new entry starts with no bits set
 * and serializes to nothing. emptyArray gives one shared zero-length array that
 * NotificationEntryList starts from.
 */
package com.google.android.apps.gsa.sidekick.main.inject.notification;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One logged call of the system notification manager: its type (1 notify, 2 cancel), the
 * notification id, when it happened, and the notification's title and text. bitField marks which
 * fields are set: 1 type, 2 id, 4 timestamp, 8 title, 0x10 text.
 */
public final class NotificationEntry extends MessageNano {
    /**
     * Volatile, so a thread outside the lock in emptyArray still sees a fully published array once
     * the field is non-null.
     */
    private static volatile NotificationEntry[] emptyArrayCache;
    public int bitField;
    public int type;
    public int id;
    public long timestamp;
    public String title;
    public String text;

    public NotificationEntry() {
        clear();
    }

    /**
     * Double-checked locking on the nano library's shared lock, so at most one zero-length array
     * is created and every caller gets that same instance.
     */
    public static NotificationEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new NotificationEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Drops every presence bit, so nothing is written until fields are set again. Resetting
     * cachedSize to -1 marks the cached size as stale.
     */
    public NotificationEntry clear() {
        bitField = 0;
        type = 0;
        id = 0;
        timestamp = 0L;
        title = "";
        text = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Only id has an accessor pair that keeps bitField in step. Code that assigns type, timestamp,
     * title or text directly must also set bits 1, 4, 8 or 0x10, or the value is left out of the
     * bytes.
     */
    public boolean hasId() {
        return (bitField & 2) != 0;
    }

    public NotificationEntry setId(int value) {
        id = value;
        bitField |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, 1 to 5.
        if ((bitField & 1) != 0) {
            output.writeInt32(1, type);
        }
        if ((bitField & 2) != 0) {
            output.writeInt32(2, id);
        }
        if ((bitField & 4) != 0) {
            output.writeInt64(3, timestamp);
        }
        if ((bitField & 8) != 0) {
            output.writeString(4, title);
        }
        if ((bitField & 0x10) != 0) {
            output.writeString(5, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test the same bits as writeTo so that the size matches the bytes actually written.
        int size = super.computeSerializedSize();
        if ((bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, id);
        }
        if ((bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
        }
        if ((bitField & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, title);
        }
        if ((bitField & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, text);
        }
        return size;
    }

    @Override
    public NotificationEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // A tag is the field number shifted left by three, plus the wire type. For example, title
        // is field 4 with length-delimited type 2, so 4 << 3 | 2 = 34. Fields present in the input
        // overwrite the current values and set their bits; absent fields are kept.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    bitField |= 1;
                    break;
                case 16:
                    id = input.readInt32();
                    bitField |= 2;
                    break;
                case 24:
                    timestamp = input.readInt64();
                    bitField |= 4;
                    break;
                case 34:
                    title = input.readString();
                    bitField |= 8;
                    break;
                case 42:
                    text = input.readString();
                    bitField |= 0x10;
                    break;
                default:
                    // Unknown fields are skipped and not kept. skipField gives false on an
                    // end-group tag, which also stops the merge.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
