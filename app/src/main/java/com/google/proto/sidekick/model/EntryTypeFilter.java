/*
 * Holds a list of int32 entry types in repeated field 1 and serializes it as one varint field per
 * value, each with its own tag. mergeFrom accepts both that unpacked form, tag 8, and the packed
 * form, tag 10, and appends to any values already held. writeTo and computeSerializedSize walk the
 * same array in the same order and must agree, because an enclosing message writes this message's
 * size as its length prefix.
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
 * Entry types a rule applies to; none means every type.
 */
public final class EntryTypeFilter extends ExtendableMessageNano {
    /**
     * A single zero-length array, created under the lazy-init lock on first use and shared by
     * every caller of emptyArray.
     */
    private static volatile EntryTypeFilter[] emptyArrayCache;
    public int[] entryTypes;

    public EntryTypeFilter() {
        clear();
    }

    public static EntryTypeFilter[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryTypeFilter[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryTypeFilter clear() {
        this.entryTypes = WireFormatNano.eVP;
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entryTypes != null) {
            for (int i = 0; i < this.entryTypes.length; i++) {
                // Values are written unpacked, with tag 8 before each one; a negative value takes
                // 10 bytes as a varint, and computeInt32Size counts those same 10 bytes.
                output.writeInt32(1, this.entryTypes[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entryTypes != null) {
            for (int i = 0; i < this.entryTypes.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.entryTypes[i]);
            }
        }
        return size;
    }

    @Override
    public final EntryTypeFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, (1 << 3) | 0; getRepeatedFieldArrayLength counts
                // the run of such tags that starts with the one just read, so one array copy
                // covers the whole run.
                case 8: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = this.entryTypes == null ? 0 : this.entryTypes.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entryTypes, 0, grown, 0, i);
                    }
                    // Each value but the last is followed by the next tag 8, which is consumed
                    // here; the tag after the last value is left for the outer loop to read.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readInt32();
                        input.readTag();
                    }
                    grown[i] = input.readInt32();
                    this.entryTypes = grown;
                    break;
                }
                // Tag 10 is the packed form of field 1: a byte length followed by varints with no
                // tags between them.
                case 10: {
                    // pushLimit caps reading at the packed length, so isAtEnd below turns true at
                    // the end of this field rather than at the end of the message; popLimit later
                    // restores the outer limit.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    // The first pass only counts values, for example payload bytes 01 02 03 give
                    // 3, and the rewind lets the second pass store them in an array of exactly the
                    // right size.
                    while (!input.isAtEnd()) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    int i = this.entryTypes == null ? 0 : this.entryTypes.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entryTypes, 0, grown, 0, i);
                    }
                    for (; i < grown.length; i++) {
                        grown[i] = input.readInt32();
                    }
                    this.entryTypes = grown;
                    input.popLimit(limit);
                    break;
                }
                default:
                    // When storeUnknownField returns false, parsing stops with the fields read so
                    // far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryTypeFilter parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryTypeFilter(), data);
    }
}
