/*
 * Holds a group's title and heading entry as a nano protobuf message: mergeFrom reads field 1 as
 * the title and field 2 as the entry, and writeTo emits them in that order. computeSerializedSize
 * must count exactly the fields writeTo writes, or the length prefix of an enclosing message would
 * be wrong. presenceBits bit 1 tracks whether the title was set, so an empty title given to
 * setTitle or read from input is still written, while an unset one is not. The constructor calls
 * clear, which restores every field, including the unknown-field data kept by storeUnknownField.
 */
package com.google.proto.sidekick.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A titled group of cards that a second screen shows: its title and the entry that heads it. */
public final class EntryGroup extends ExtendableMessageNano<EntryGroup> {
    private static volatile EntryGroup[] emptyArrayCache;
    /** Presence bits: 1 title. */
    public int presenceBits;
    public String title;
    public com.google.protos.sidekick.entries.Entry entry;

    public EntryGroup() {
        clear();
    }

    /**
     * Double-checked lazy init: the volatile field lets the unlocked first read see a fully built
     * array, and the lock ensures that a single shared zero-length array is created.
     */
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
        presenceBits = 0;
        title = "";
        entry = null;
        unknownFieldData = null;
        // -1 marks the cached size as stale, so the next size request runs computeSerializedSize
        // again.
        cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (presenceBits & 1) != 0;
    }

    public final EntryGroup setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        title = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, title);
        }
        if (entry != null) {
            output.writeMessage(2, entry);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
        }
        return size;
    }

    @Override
    public EntryGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1*8+2), a length-delimited string.
                case 10: {
                    title = input.readString();
                    presenceBits |= 1;
                    break;
                }
                case 18: {
                    // A second field-2 record merges into the existing entry rather than replacing
                    // it.
                    if (entry == null) {
                        entry = new com.google.protos.sidekick.entries.Entry();
                    }
                    input.readMessage(entry);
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

    public static EntryGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryGroup(), data);
    }
}
