/*
 * Wraps one optional 32-bit integer, progress, as a nano protocol buffer message, with its
 * presence kept in bit 1 of bitField0. setProgress stores the value and sets the bit. writeTo and
 * computeSerializedSize emit the field only when the bit is set, and mergeFrom sets the bit
 * whenever field 1 arrives. Nothing here checks the value, so any int, negative included, is
 * stored and written.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * How far along the thing that an entry follows is (a delivery, a trip), as a progress value that only grows.
 */
public final class ProgressData extends ExtendableMessageNano<ProgressData> {
    private static volatile ProgressData[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Meaningful only when hasProgress() is true; after clear() it is 0 with the bit off.
     */
    public int progress;

    public ProgressData() {
        clear();
    }

    public static ProgressData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ProgressData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ProgressData clear() {
        this.bitField0 = 0;
        this.progress = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasProgress() {
        return (this.bitField0 & 1) != 0;
    }

    public final ProgressData setProgress(int value) {
        this.progress = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Written as a varint int32: 50 takes 1 byte plus a 1-byte tag, and 300 takes 2 bytes
            // plus the tag. A negative value is sign-extended to 10 bytes, so -1 costs 11 bytes in
            // all.
            output.writeInt32(1, this.progress);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.progress);
        }
        return size;
    }

    @Override
    public final ProgressData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 with varint wire type; a repeated occurrence overwrites the
                    // earlier value.
                    this.progress = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                default:
                    // Other fields are stored in unknownFieldData and written back by
                    // super.writeTo; a false return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ProgressData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgressData(), data);
    }
}
