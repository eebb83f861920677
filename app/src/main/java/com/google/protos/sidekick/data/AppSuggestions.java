/*
 * Holds a list of Entry messages as repeated field 1. Unknown fields are stored by the extendable
 * base and written back after the list. mergeFrom reads a run of consecutive entries in one step,
 * sizing the array once per run. writeTo and computeSerializedSize both skip null slots, so their
 * counts match.
 */
package com.google.protos.sidekick.data;

import com.google.protos.sidekick.entries.Entry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Apps a card suggests.
 */
public final class AppSuggestions extends ExtendableMessageNano {
    private static volatile AppSuggestions[] emptyArrayCache;
    public Entry[] entries;

    public AppSuggestions() {
        clear();
    }

    public static AppSuggestions[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AppSuggestions[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final AppSuggestions clear() {
        this.entries = Entry.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null entries array writes nothing, and null slots inside it are skipped.
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                Entry element = this.entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entries != null) {
            for (int i = 0; i < this.entries.length; i++) {
                Entry element = this.entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final AppSuggestions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // getRepeatedFieldArrayLength counts how many tag-10 fields follow in a row,
                    // starting with the one just read, then rewinds. With 2 entries kept and a run
                    // of 3, grown has 5 slots and indices 2 to 4 are filled.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.entries == null ? 0 : this.entries.length;
                    Entry[] grown = new Entry[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, grown, 0, i);
                    }
                    // Each entry except the last is followed by readTag, which consumes the next
                    // tag 10 of the run. The last entry is read without it, so the outer loop
                    // reads the tag that comes after the run.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new Entry();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new Entry();
                    input.readMessage(grown[i]);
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
     * Parses a whole byte array into a fresh message. Malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static AppSuggestions parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppSuggestions(), data);
    }
}
