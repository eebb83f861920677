/*
 * Holds a list of int32 condition types as repeated field 1. writeTo sends one tagged varint per
 * value, and computeSerializedSize adds up the same per-value sizes so that the two agree.
 * mergeFrom reads either the unpacked form (tag 8) or the packed form (tag 10) and appends the
 * values to any already held. parseFrom applies this to a fresh instance.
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
 * The kinds of condition (location, time, app and so on) under which an entry triggers.
 */
public final class TriggerCondition extends ExtendableMessageNano {
    /**
     * Shared zero-length array, built once under the lazy-init lock and published to every thread
     * through the volatile field.
     */
    private static volatile TriggerCondition[] emptyArrayCache;
    public int[] conditionTypes;

    public TriggerCondition() {
        clear();
    }

    public static TriggerCondition[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TriggerCondition[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TriggerCondition clear() {
        this.conditionTypes = WireFormatNano.eVP;
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conditionTypes != null) {
            for (int i = 0; i < this.conditionTypes.length; i++) {
                // Each value gets its own tag 8; a negative int32 is sign-extended to a 10-byte
                // varint, which computeInt32Size also counts.
                output.writeInt32(1, this.conditionTypes[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conditionTypes != null) {
            for (int i = 0; i < this.conditionTypes.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.conditionTypes[i]);
            }
        }
        return size;
    }

    @Override
    public final TriggerCondition mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; getRepeatedFieldArrayLength counts the run of
                // consecutive tag-8 fields that begins with the one just read, for example 3, so 3
                // slots are added after any existing values.
                case 8: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = this.conditionTypes == null ? 0 : this.conditionTypes.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.conditionTypes, 0, grown, 0, i);
                    }
                    // The tag between values is consumed here, but the one after the last value is
                    // left to the outer loop, which may find a different field there.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readInt32();
                        input.readTag();
                    }
                    grown[i] = input.readInt32();
                    this.conditionTypes = grown;
                    break;
                }
                // Tag 10 is field 1 packed: (1 << 3) | 2, a byte length followed by untagged
                // varints.
                case 10: {
                    // The pushed limit makes isAtEnd mark the end of this packed field; popLimit
                    // restores the enclosing limit once the values are stored.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    // Counting first and rewinding to start lets the second pass fill an array of
                    // exact size, for example 2 held values plus 4 packed ones give length 6.
                    while (!input.isAtEnd()) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    int i = this.conditionTypes == null ? 0 : this.conditionTypes.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.conditionTypes, 0, grown, 0, i);
                    }
                    for (; i < grown.length; i++) {
                        grown[i] = input.readInt32();
                    }
                    this.conditionTypes = grown;
                    input.popLimit(limit);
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

    public static TriggerCondition parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TriggerCondition(), data);
    }
}
