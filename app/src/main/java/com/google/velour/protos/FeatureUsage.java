/*
 * Holds one feature's id and a list of long timestamps, and converts them to and from the protobuf
 * nano wire format. writeTo and computeSerializedSize walk the same fields under the same
 * conditions, so the size the library caches matches the bytes written. mergeFrom reads tags until
 * the input ends and appends timestamps to those already held. A new instance starts in the state
 * clear() sets, and parseFrom builds one from a byte array.
 */
package com.google.velour.protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The recent uses of one Velour feature: its id and the times it was used, in milliseconds.
 */
public final class FeatureUsage extends ExtendableMessageNano<FeatureUsage> {
    /**
     * Shared zero-length array created on the first emptyArray call; volatile lets a thread that
     * sees it non-null without the lock also see the finished array.
     */
    private static volatile FeatureUsage[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0;
    public String featureId;
    public long[] eventTimestamps;

    public FeatureUsage() {
        clear();
    }

    public static FeatureUsage[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an array.
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FeatureUsage[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final FeatureUsage clear() {
        // Zeroing bitField0 makes writeTo leave featureId out until its bit is set again.
        this.bitField0 = 0;
        this.featureId = "";
        this.eventTimestamps = WireFormatNano.jLB;
        this.unknownFieldData = null;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // featureId is written only when bit 1 is set, either by mergeFrom or by a caller;
        // assigning the string alone leaves it out of the output.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.featureId);
        }
        // Each timestamp goes out as its own field-2 varint, one tag per value; an empty array
        // writes nothing.
        if (this.eventTimestamps != null && this.eventTimestamps.length > 0) {
            for (int i = 0; i < this.eventTimestamps.length; i++) {
                output.writeInt64(2, this.eventTimestamps[i]);
            }
        }
        // Writes the unknown fields kept by mergeFrom after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.featureId);
        }
        if (this.eventTimestamps != null && this.eventTimestamps.length > 0) {
            for (int i = 0; i < this.eventTimestamps.length; i++) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.eventTimestamps[i]);
            }
        }
        return size;
    }

    @Override
    public final FeatureUsage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 in length-delimited form (1 << 3 | 2).
                case 10: {
                    this.featureId = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    // Counts the field-2 entries that follow in a row. For example, with 2
                    // timestamps already held and a run of 3, the array has 5 slots, and the old 2
                    // are copied in first.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = this.eventTimestamps == null ? 0 : this.eventTimestamps.length;
                    long[] values = new long[i + length];
                    if (i != 0) {
                        System.arraycopy(this.eventTimestamps, 0, values, 0, i);
                    }
                    // Between values the loop consumes the repeated tag itself; the last value is
                    // read without it, so the outer loop's readTag sees the next field.
                    for (; i < values.length - 1; i++) {
                        values[i] = input.readInt64();
                        input.readTag();
                    }
                    values[i] = input.readInt64();
                    this.eventTimestamps = values;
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

    public static FeatureUsage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FeatureUsage(), data);
    }
}
