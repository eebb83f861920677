/*
 * Holds one histogram record as a nano protobuf message and converts it to and from the wire
 * format. Each setter stores a value and raises its presence bit in UN. writeTo and
 * computeSerializedSize then emit only the scalars whose bit is set, plus every element of hIz.
 * Both methods must test the same bits in the same order, or the cached size will not match the
 * bytes written. mergeFrom reads tags until the input ends and routes known fields through the
 * same setters, so parsed fields count as present; other tags are kept as unknown field data and
 * rewritten by super.writeTo.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * One timing histogram of the app's stats (generated form; fields numbered in the order they are
 * found): its key (kind, bucket, group), the sample count, total and maximum in microseconds,
 * the counts per power-of-two bucket, and when it was last reset (wall-clock millis).
 */
public class h_2 extends ExtendableMessageNano<h_2> {
    /**
     * A shared zero-length array, returned by aLb so that callers building an empty repeated field
     * need not allocate one.
     */
    private static final h_2[] EMPTY = new h_2[0];

    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /** The kind (field 1). */
    public int hIt;
    /** The bucket (field 2). */
    public int hIu;
    /** The group (field 3). */
    public int hIv;
    /** The largest sample, microseconds (field 4). */
    public long hIw;
    /** The sum of the samples, microseconds (field 5). */
    public long hIx;
    /** The number of samples (field 6). */
    public int hIy;
    /** The sample count of each bucket (field 7). */
    public int[] hIz;
    /** The wall-clock millis of the last reset (field 8). */
    public long hIA;

    public h_2() {
        // clear resets every field, so a new instance starts with no presence bits and with a
        // cached size of -1, which marks the size as not yet computed.
        clear();
    }

    /** An empty array, the default of a repeated field of this message. */
    public static h_2[] aLb() {
        return EMPTY;
    }

    public h_2 clear() {
        UN = 0;
        hIt = 0;
        hIu = 0;
        hIv = 0;
        hIw = 0L;
        hIx = 0L;
        hIy = 0;
        // hIz has no presence bit; an empty array writes nothing because the loops over it in
        // writeTo and computeSerializedSize do not run.
        hIz = new int[0];
        hIA = 0L;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public h_2 nf(int kind) {
        hIt = kind;
        // Each setter ORs in one bit, from 0x1 to 0x40, and returns this so calls can chain; a
        // value of 0 set this way is still written, because the bit, not the value, decides.
        UN |= 0x1;
        return this;
    }

    public h_2 ng(int bucket) {
        hIu = bucket;
        UN |= 0x2;
        return this;
    }

    public h_2 nh(int group) {
        hIv = group;
        UN |= 0x4;
        return this;
    }

    public h_2 bx(long maxMicros) {
        hIw = maxMicros;
        UN |= 0x8;
        return this;
    }

    public h_2 by(long totalMicros) {
        hIx = totalMicros;
        UN |= 0x10;
        return this;
    }

    public h_2 ni(int count) {
        hIy = count;
        UN |= 0x20;
        return this;
    }

    public h_2 bz(long resetMillis) {
        hIA = resetMillis;
        // hIA takes bit 0x40 although it is field 8, because hIz takes no bit; the bits follow the
        // order of the scalar fields, not the field numbers.
        UN |= 0x40;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hIt);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hIu);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, hIv);
        }
        if ((UN & 0x8) != 0) {
            output.writeInt64(4, hIw);
        }
        if ((UN & 0x10) != 0) {
            output.writeInt64(5, hIx);
        }
        if ((UN & 0x20) != 0) {
            output.writeInt32(6, hIy);
        }
        // Each element is written as its own field-7 varint, without packing, and an element of 0
        // is still written.
        if (hIz != null) {
            for (int count : hIz) {
                output.writeInt32(7, count);
            }
        }
        if ((UN & 0x40) != 0) {
            output.writeInt64(8, hIA);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hIt);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hIu);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, hIv);
        }
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, hIw);
        }
        if ((UN & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, hIx);
        }
        if ((UN & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, hIy);
        }
        // Each element adds its own tag and varint length, matching the per-element writes in
        // writeTo.
        if (hIz != null) {
            for (int count : hIz) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, count);
            }
        }
        if ((UN & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, hIA);
        }
        return size;
    }

    @Override
    public h_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, which ends the loop.
                case 0:
                    return this;
                // A tag is the field number shifted left 3 bits, OR'd with the wire type: 8 = 1<<3
                // | 0 is field 1 as a varint, and 56 below is 7<<3 | 0.
                case 8:
                    nf(input.readInt32());
                    break;
                case 16:
                    ng(input.readInt32());
                    break;
                case 24:
                    nh(input.readInt32());
                    break;
                case 32:
                    bx(input.readInt64());
                    break;
                case 40:
                    by(input.readInt64());
                    break;
                case 48:
                    ni(input.readInt32());
                    break;
                case 56: {
                    // getRepeatedFieldArrayLength counts the consecutive field-7 entries,
                    // including the one whose tag was just read, then rewinds. Example: hIz holds
                    // 2 values and three field-7 entries arrive, so count = 3 and merged has
                    // length 5. Slots 2 and 3 are read, each followed by a read that consumes the
                    // next field-7 tag. Slot 4 takes the last value without a tag read, so the
                    // next loop turn reads the following field's tag.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                    int old = hIz == null ? 0 : hIz.length;
                    int[] merged = hIz == null ? new int[count] : Arrays.copyOf(hIz, old + count);
                    for (int i = old; i < merged.length - 1; i++) {
                        merged[i] = input.readInt32();
                        input.readTag();
                    }
                    merged[merged.length - 1] = input.readInt32();
                    hIz = merged;
                    break;
                }
                case 64:
                    bz(input.readInt64());
                    break;
                default:
                    // storeUnknownField keeps the field so it can be rewritten later, and returns
                    // false on an end-group tag, which stops parsing there.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static h_2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new h_2(), data);
    }
}
