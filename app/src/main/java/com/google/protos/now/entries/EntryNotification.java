/*
 * Holds a notification's int type and a FormattedText of details, and converts them to and from
 * the protobuf wire format. writeTo and computeSerializedSize both leave out a type of 0 and null
 * details. They check the same conditions, so the computed size matches the bytes written.
 * mergeFrom reads tags until the end of input, merges repeated details into one FormattedText and
 * keeps unknown fields for re-writing.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One notification that an entry may post: its type (0 posts nothing) and the text that the
 * notification shows.
 */
public final class EntryNotification extends ExtendableMessageNano<EntryNotification> {
    /**
     * Shared zero-length array for emptyArray, published once through this volatile field under
     * InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile EntryNotification[] emptyArrayCache;
    public int type;
    public FormattedText details;

    public EntryNotification() {
        clear();
    }

    public static EntryNotification[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryNotification[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public EntryNotification clear() {
        type = 0;
        details = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A type of 0 is skipped, so it reads back the same as a missing field.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (details != null) {
            output.writeMessage(2, details);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            // The size is a tag byte plus a varint: type 1 adds 2 bytes, and a negative type adds
            // 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, details);
        }
        return size;
    }

    @Override
    public EntryNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, and tag 18 below is field 2, length-delimited.
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    if (details == null) {
                        details = new FormattedText();
                    }
                    input.readMessage(details);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryNotification parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryNotification(), data);
    }
}
