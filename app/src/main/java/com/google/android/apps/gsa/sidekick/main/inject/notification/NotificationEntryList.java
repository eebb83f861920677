/*
 * Holds the stored log as a protobuf nano message with one repeated field of NotificationEntry
 * messages, field 1. clear starts it from NotificationEntry's shared empty array, and mergeFrom
 * appends each parsed entry in stream order.
 */
package com.google.android.apps.gsa.sidekick.main.inject.notification;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The system notification manager's stored log of its calls, oldest first. */
public final class NotificationEntryList extends MessageNano {
    public NotificationEntry[] entries;

    public NotificationEntryList() {
        clear();
    }

    public NotificationEntryList clear() {
        entries = NotificationEntry.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped, so they leave no trace in the bytes and do not appear after a
        // read.
        for (NotificationEntry entry : entries) {
            if (entry != null) {
                output.writeMessage(1, entry);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skips the same nulls as writeTo, so the computed size matches the written bytes.
        for (NotificationEntry entry : entries) {
            if (entry != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
            }
        }
        return size;
    }

    @Override
    public NotificationEntryList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with length-delimited wire type 2 (1 << 3 | 2). Each entry is
                // appended after the existing ones, so merging into a list that is not empty
                // concatenates the two logs.
                case 10: {
                    NotificationEntry entry = new NotificationEntry();
                    input.readMessage(entry);
                    // Arrays have a fixed length, so each appended entry copies the old array into
                    // one that is one slot longer. Three entries give lengths 1, 2 and 3.
                    NotificationEntry[] grown = new NotificationEntry[entries.length + 1];
                    System.arraycopy(entries, 0, grown, 0, entries.length);
                    grown[entries.length] = entry;
                    entries = grown;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
