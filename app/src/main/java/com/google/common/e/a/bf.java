/*
 * Encodes one timing sample as an int64 (field 1) and two int32s (fields 2 and 3), each written
 * only when its UN bit is set. mergeFrom reads the varint tags 8, 16 and 24 and sets the matching
 * bits. It keeps any other field so super.writeTo can emit it again. bd fills its repeated field 3
 * with instances of this class.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One round-trip-time sample of the network monitor (generated form; fields numbered in the order they were found). */
public final class bf extends ExtendableMessageNano<bf> {
    /** Presence bits: 1 fnj, 2 hNK, 4 fnu. */
    public int UN;
    /** When the sample was taken, in milliseconds. */
    public long fnj;
    /** The round-trip time, in milliseconds. */
    public int hNK;
    /** The source that measured it. */
    public int fnu;

    public bf() {
        clear();
    }

    /**
     * Resets the fields and presence bits, drops stored unknown fields and marks the cached size
     * stale with -1.
     */
    public bf clear() {
        UN = 0;
        fnj = 0L;
        hNK = 0;
        fnu = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in order 1, 2, 3, followed by any retained unknown fields.
        if ((UN & 0x1) != 0) {
            output.writeInt64(1, fnj);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hNK);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, fnu);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: with fnj = 1 and hNK = 50 set, each field takes one tag byte and one value
        // byte, so the size is 2 + 2 = 4.
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, fnj);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hNK);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, fnu);
        }
        return size;
    }

    @Override
    public bf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1. Tags 16 and 24 below are fields 2 and 3, all with varint wire
                // type.
                case 8:
                    fnj = input.readInt64();
                    UN |= 0x1;
                    break;
                case 16:
                    hNK = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    fnu = input.readInt32();
                    UN |= 0x4;
                    break;
                default:
                    // Unknown fields are stored for rewriting. A false return means an end-group
                    // tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh bf from a whole byte array. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static bf parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new bf(), data);
    }
}
