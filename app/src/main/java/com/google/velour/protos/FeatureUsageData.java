/*
 * Holds a list of FeatureUsage messages under field 1 and converts it to and from the protobuf
 * nano wire format. writeTo writes each element as a length-delimited nested message. mergeFrom
 * reads each one back into a fresh FeatureUsage and appends it to the list already held.
 * computeSerializedSize applies the same null and empty checks as writeTo, so the two agree on
 * size.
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
 * The stored uses of every Velour feature, one FeatureUsage each.
 */
public final class FeatureUsageData extends ExtendableMessageNano<FeatureUsageData> {
    /**
     * Zero-length array shared by every emptyArray caller, built lazily under the library lock.
     */
    private static volatile FeatureUsageData[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0;
    public FeatureUsage[] features;

    public FeatureUsageData() {
        clear();
    }

    public static FeatureUsageData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FeatureUsageData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final FeatureUsageData clear() {
        this.bitField0 = 0;
        // Starts from FeatureUsage's shared zero-length array; mergeFrom copies into a new array
        // rather than writing into it.
        this.features = FeatureUsage.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.features != null && this.features.length > 0) {
            for (int i = 0; i < this.features.length; i++) {
                // Null entries are skipped, so they vanish from the output, and a reparse yields a
                // shorter array.
                if (this.features[i] != null) {
                    output.writeMessage(1, this.features[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.features != null && this.features.length > 0) {
            for (int i = 0; i < this.features.length; i++) {
                if (this.features[i] != null) {
                    // Each entry's size includes its field tag and its length prefix.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.features[i]);
                }
            }
        }
        return size;
    }

    @Override
    public final FeatureUsageData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 as a length-delimited message. The count covers
                    // consecutive field-1 entries, which are appended after any features already
                    // held, so runs separated by other fields accumulate.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.features == null ? 0 : this.features.length;
                    FeatureUsage[] values = new FeatureUsage[i + length];
                    if (i != 0) {
                        System.arraycopy(this.features, 0, values, 0, i);
                    }
                    // Each element gets its own new FeatureUsage, and the tag between elements is
                    // consumed here; the last element is read without it, so the outer loop sees
                    // the next tag.
                    for (; i < values.length - 1; i++) {
                        values[i] = new FeatureUsage();
                        input.readMessage(values[i]);
                        input.readTag();
                    }
                    values[i] = new FeatureUsage();
                    input.readMessage(values[i]);
                    this.features = values;
                    break;
                }
                default:
                    // Unknown tags are kept and written back by super.writeTo; a false return, at
                    // an end-group tag, ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FeatureUsageData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FeatureUsageData(), data);
    }
}
