/*
 * Carries a list of Entry cards together with one Entry that describes the group, as a nano
 * message with field 1 singular and field 2 repeated. Serialization writes the group entry first,
 * then each non-null list element in order. Parsing appends list elements as they arrive, so
 * entries keep their wire order.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A group of entries under a group entry that gives the group's type.
 */
public final class EntryGroup extends ExtendableMessageNano {
    private static volatile EntryGroup[] emptyArrayCache;
    public Entry groupEntry;
    public Entry[] entries;

    public EntryGroup() {
        clear();
    }

    public static EntryGroup[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryGroup[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryGroup clear() {
        this.groupEntry = null;
        // The list defaults to Entry's shared zero-length array, so writing a cleared group emits
        // nothing.
        this.entries = Entry.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupEntry != null) {
            output.writeMessage(1, this.groupEntry);
        }
        if (this.entries != null) {
            // Null slots are skipped, so an array holding nulls serializes as a shorter list.
            for (int i = 0; i < this.entries.length; i++) {
                if (this.entries[i] != null) {
                    output.writeMessage(2, this.entries[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must test the same conditions as writeTo. Each entry's computeMessageSize also refreshes
        // that entry's cached size, which writeTo then uses as the length prefix.
        int size = super.computeSerializedSize();
        if (this.groupEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupEntry);
        }
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                if (this.entries[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.entries[i]);
                }
            }
        }
        return size;
    }

    @Override
    public final EntryGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A second field 1 merges into the same groupEntry, so the lists inside it
                    // accumulate.
                    if (this.groupEntry == null) {
                        this.groupEntry = new Entry();
                    }
                    input.readMessage(this.groupEntry);
                    break;
                }
                case 18: {
                    // Tag 18 is field 2, length-delimited. Each occurrence copies the list into an
                    // array one longer and parses the new Entry into the last slot; for example,
                    // three entries grow it from 0 to 1 to 2 to 3.
                    int length = this.entries == null ? 0 : this.entries.length;
                    Entry[] grown = new Entry[length + 1];
                    if (length != 0) {
                        System.arraycopy(this.entries, 0, grown, 0, length);
                    }
                    grown[length] = new Entry();
                    input.readMessage(grown[length]);
                    this.entries = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new EntryGroup from bytes; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static EntryGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryGroup(), data);
    }
}
