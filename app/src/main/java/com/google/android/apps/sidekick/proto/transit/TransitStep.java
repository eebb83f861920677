/*
 * Holds the lines of one transit step as a nano protobuf message whose only field, 1, repeats a
 * nested TransitLine for each element. writeTo and computeSerializedSize walk the lines array in
 * order and skip null slots, so nulls are neither counted nor written. mergeFrom appends parsed
 * lines after those already held instead of replacing them.
 */
package com.google.android.apps.sidekick.proto.transit;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One step of a transit trip: the lines that can be taken for it.
 */
public final class TransitStep extends ExtendableMessageNano<TransitStep> {
    private static volatile TransitStep[] emptyArrayCache;
    /**
     * Set to the shared empty array by clear(), and iterated directly by writeTo and
     * computeSerializedSize.
     */
    public TransitLine[] lines;

    public TransitStep() {
        clear();
    }

    public static TransitStep[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TransitStep[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TransitStep clear() {
        this.lines = TransitLine.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (TransitLine item : this.lines) {
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (TransitLine item : this.lines) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        return size;
    }

    @Override
    public final TransitStep mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited message. getRepeatedFieldArrayLength
                // counts how many consecutive tag-10 records follow, starting with the current
                // one, so the array grows only once. For example, 2 lines held plus 3 incoming
                // give a new array of 5, and slots 2 to 4 are parsed here.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int start = this.lines.length;
                    TransitLine[] merged = new TransitLine[start + count];
                    System.arraycopy(this.lines, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new TransitLine();
                        input.readMessage(merged[i]);
                        // Consumes the tag between consecutive elements; the tag after the last
                        // element is left for the outer loop's readTag.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.lines = merged;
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

    /**
     * Parses a whole byte array into a new step; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static TransitStep parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransitStep(), data);
    }
}
