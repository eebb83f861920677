/*
 * Pairs an optional TriggerCondition, field 1, with an optional EntryTypeFilter, field 2, each
 * nested as a length-delimited message. writeTo emits whichever of them are non-null in field
 * order, and computeSerializedSize counts the same ones. mergeFrom creates each sub-message the
 * first time its tag appears and merges later occurrences into it, and parseFrom starts from a
 * fresh instance.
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
 * A trigger condition and the entry types it makes the tree keep.
 */
public final class TriggerRule extends ExtendableMessageNano {
    private static volatile TriggerRule[] emptyArrayCache;
    /**
     * Null means absent: the field is then neither written nor counted in the size.
     */
    public TriggerCondition triggerCondition;
    public EntryTypeFilter entryTypeFilter;

    public TriggerRule() {
        clear();
    }

    public static TriggerRule[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TriggerRule[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TriggerRule clear() {
        this.triggerCondition = null;
        this.entryTypeFilter = null;
        this.unknownFieldData = null;
        // -1 marks the size as not yet computed, so it is recomputed after a clear.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.triggerCondition != null) {
            // writeMessage prefixes the nested bytes with their length, taken from the child's
            // serialized size, so the child's size and write methods must agree.
            output.writeMessage(1, this.triggerCondition);
        }
        if (this.entryTypeFilter != null) {
            output.writeMessage(2, this.entryTypeFilter);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.triggerCondition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.triggerCondition);
        }
        if (this.entryTypeFilter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.entryTypeFilter);
        }
        return size;
    }

    @Override
    public final TriggerRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both wire type 2: (1 << 3) | 2 and (2
                // << 3) | 2.
                case 10:
                    // Reusing an existing instance makes a repeated field merge into it instead of
                    // replacing it; the same holds for the filter below.
                    if (this.triggerCondition == null) {
                        this.triggerCondition = new TriggerCondition();
                    }
                    input.readMessage(this.triggerCondition);
                    break;
                case 18:
                    if (this.entryTypeFilter == null) {
                        this.entryTypeFilter = new EntryTypeFilter();
                    }
                    input.readMessage(this.entryTypeFilter);
                    break;
                default:
                    // When storeUnknownField returns false, parsing stops and what was read is
                    // kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TriggerRule parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TriggerRule(), data);
    }
}
