/*
 * A protobuf nano message with no declared fields. Parsing keeps every field it meets as unknown
 * field data, and writeTo and computeSerializedSize emit only that data, so the fields read are
 * written back out.
 */
package com.google.sidekick.data.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A change to a reminder that a card reports to its host. */
public final class ReminderEvent extends ExtendableMessageNano<ReminderEvent> {
    /**
     * A shared zero-length array, created on the first call to emptyArray.
     */
    private static volatile ReminderEvent[] emptyArrayCache;

    public ReminderEvent() {
        clear();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the array exists, and the
     * second check under InternalNano.LAZY_INIT_LOCK keeps two threads from each creating one. A
     * zero-length array has no elements to change, so every caller can share it.
     */
    public static ReminderEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ReminderEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ReminderEvent clear() {
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request runs
        // computeSerializedSize again instead of reusing an old value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public ReminderEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 0 marks the end of the input. Every other tag goes to storeUnknownField, and a false
        // return from it ends this message's parse.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ReminderEvent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReminderEvent(), data);
    }
}
