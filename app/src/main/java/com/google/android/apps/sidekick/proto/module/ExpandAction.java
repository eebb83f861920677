/*
 * Holds a repeated list of Entry messages and converts it to and from the protocol buffer wire
 * format, where each entry is field 1. The constructor calls clear, so entries starts as the
 * shared empty array. writeTo and computeSerializedSize walk the same list with the same null
 * check, so the size reported matches the bytes written. mergeFrom appends parsed entries to
 * whatever the list already holds.
 */
package com.google.android.apps.sidekick.proto.module;

import com.google.protos.sidekick.entries.Entry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Expands a card with the entries that it carries.
 */
public final class ExpandAction extends ExtendableMessageNano<ExpandAction> {
    private static volatile ExpandAction[] emptyArrayCache;
    public Entry[] entries;

    public ExpandAction() {
        clear();
    }

    public static ExpandAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ExpandAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ExpandAction clear() {
        this.entries = Entry.emptyArray();
        this.unknownFieldData = null;
        // Resetting cachedSize to -1 marks the size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }


    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Relies on entries being non-null; null elements are skipped, so writing [a, null, b]
        // emits two field-1 records.
        for (Entry item : this.entries) {
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Entry item : this.entries) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        return size;
    }

    @Override
    public final ExpandAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited). Each occurrence grows the
                // array by one copy, so three entries parsed into an empty list pass through
                // lengths 1, 2 and 3.
                case 10: {
                    Entry item = new Entry();
                    input.readMessage(item);
                    Entry[] grown = Arrays.copyOf(this.entries, this.entries.length + 1);
                    grown[grown.length - 1] = item;
                    this.entries = grown;
                    break;
                }
                default:
                    // storeUnknownField keeps unrecognised fields so super.writeTo writes them
                    // back; it returns false on a group-end tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ExpandAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExpandAction(), data);
    }
}
