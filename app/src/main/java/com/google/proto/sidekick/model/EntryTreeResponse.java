/*
 * Holds a list of EntryTree messages as repeated field 1 and moves it to and from the protocol
 * buffer wire format. The constructor clears the message. mergeFrom appends trees read from input
 * to any the array already holds, so merging twice concatenates the lists. writeTo and
 * computeSerializedSize skip the same null slots in the same order, so the size matches the bytes
 * written, and parseFrom decodes a whole byte array into a fresh instance.
 */
package com.google.proto.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The server's answer with the entry trees it sends.
 */
public final class EntryTreeResponse extends ExtendableMessageNano {
    /**
     * One zero-length array is shared by all callers and created on first use; volatile lets the
     * double-checked lock in emptyArray publish it to every thread.
     */
    private static volatile EntryTreeResponse[] emptyArrayCache;
    public EntryTree[] entryTrees;

    public EntryTreeResponse() {
        clear();
    }

    public static EntryTreeResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryTreeResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryTreeResponse clear() {
        this.entryTrees = EntryTree.emptyArray();
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request recomputes it instead of
        // reusing a value from before the clear.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entryTrees != null) {
            for (int i = 0; i < this.entryTrees.length; i++) {
                EntryTree element = this.entryTrees[i];
                // Null slots are skipped here and in computeSerializedSize alike; if only one of
                // them skipped nulls, an enclosing message's length prefix would disagree with the
                // bytes that follow.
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
        if (this.entryTrees != null) {
            for (int i = 0; i < this.entryTrees.length; i++) {
                EntryTree element = this.entryTrees[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final EntryTreeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input is used up, which ends the message.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                case 10: {
                    // Counts the tag-10 fields that follow back to back, starting with the one
                    // just read, so the array grows once per run; for example, 2 trees already
                    // held and 3 tags in a row give a new length of 5.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.entryTrees == null ? 0 : this.entryTrees.length;
                    EntryTree[] grown = new EntryTree[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entryTrees, 0, grown, 0, i);
                    }
                    // Every element but the last is followed by its repeated tag, which is
                    // consumed here; the tag after the last element is left for the next turn of
                    // the outer loop.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new EntryTree();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new EntryTree();
                    input.readMessage(grown[i]);
                    this.entryTrees = grown;
                    break;
                }
                default:
                    // When storeUnknownField returns false, parsing stops and the fields read so
                    // far are kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryTreeResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryTreeResponse(), data);
    }
}
