/*
 * A protobuf nano message holding an optional KeyedMetadata as field 1. The field is written only
 * when it is non-null, and it is read back from tag 10 into the same object, so repeated copies
 * merge. emptyArray hands out one shared zero-length array, and clear returns the field to null
 * and marks the cached size as unknown.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Metadata of a group of the entry tree: its keyed metadata.
 */
public final class EntryTreeMetadata extends ExtendableMessageNano<EntryTreeMetadata> {
    /**
     * Built lazily under InternalNano.LAZY_INIT_LOCK. A zero-length array has no elements to
     * change, so every caller can share this one.
     */
    private static volatile EntryTreeMetadata[] emptyArrayCache;
    public KeyedMetadata keyedMetadata;

    public EntryTreeMetadata() {
        clear();
    }

    public static EntryTreeMetadata[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryTreeMetadata[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryTreeMetadata clear() {
        this.keyedMetadata = null;
        this.unknownFieldData = null;
        // cachedSize -1 forces the next size lookup to recompute instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.keyedMetadata != null) {
            output.writeMessage(1, this.keyedMetadata);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, so bytes kept from parsing still
        // count toward the length a parent writes before this message.
        int size = super.computeSerializedSize();
        if (this.keyedMetadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.keyedMetadata);
        }
        return size;
    }

    @Override
    public final EntryTreeMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. An existing KeyedMetadata is reused, so a
                // second copy of the field merges into the first: its id overwrites, and its
                // unknown fields are added.
                case 10:
                    if (this.keyedMetadata == null) {
                        this.keyedMetadata = new KeyedMetadata();
                    }
                    input.readMessage(this.keyedMetadata);
                    break;
                default:
                    // A false return from storeUnknownField ends the parse; otherwise the unknown
                    // field is kept for writing back.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryTreeMetadata parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryTreeMetadata(), data);
    }
}
