/*
 * Carries a request type (field 1, with a presence bit) and a list of int entry types (field 2) in
 * protobuf-nano form. writeTo emits each entry type as its own tag-16 varint, while mergeFrom
 * accepts both that unpacked form and the packed form under tag 18, appending to any values
 * already held. computeSerializedSize adds the same per-value sizes writeTo writes, so length
 * prefixes stay consistent.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One request for entries of the given types.
 */
public final class EntryRequest extends ExtendableMessageNano {
    private static volatile EntryRequest[] emptyArrayCache;
    public int requestType;
    public int[] entryTypes;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public EntryRequest() {
        clear();
    }

    public final EntryRequest setRequestType(int value) {
        this.requestType = value;
        this.bitField0 |= 1;
        return this;
    }

    public static EntryRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryRequest clear() {
        this.requestType = 0;
        this.entryTypes = WireFormatNano.eVP;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.requestType);
        }
        // Every value costs its own tag byte, and a negative value is sign-extended to a ten-byte
        // varint, so entryTypes {1, -1} adds 2 + 11 = 13 bytes.
        if (this.entryTypes != null) {
            for (int i = 0; i < this.entryTypes.length; i++) {
                output.writeInt32(2, this.entryTypes[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.requestType);
        }
        if (this.entryTypes != null) {
            for (int i = 0; i < this.entryTypes.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.entryTypes[i]);
            }
        }
        return size;
    }

    @Override
    public final EntryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.requestType = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16: {
                    // Unpacked run: the count from getRepeatedFieldArrayLength sizes the array
                    // once; the loop reads a value and then drops the following tag, known to be
                    // 16, and the final read leaves the next tag for the outer loop.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = this.entryTypes == null ? 0 : this.entryTypes.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entryTypes, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readInt32();
                        input.readTag();
                    }
                    grown[i] = input.readInt32();
                    this.entryTypes = grown;
                    break;
                }
                case 18: {
                    // Packed form: a length varint, then values back to back; pushLimit makes
                    // isAtEnd true at the end of that block.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    // Varints differ in length, so values are counted in a first pass and the
                    // input is rewound to read them again into an array of exact size; a block 03
                    // 01 02 03 holds three one-byte values, giving count 3.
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
                    // Restores the outer limit so the rest of the message can be read; without it
                    // the outer readTag would see end of input right after this block.
                    input.popLimit(limit);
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

    public static EntryRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryRequest(), data);
    }
}
