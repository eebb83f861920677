/*
 * Holds one boolean flag and converts it to and from the protobuf nano wire format. mergeFrom
 * fills the flag from a tag stream, and writeTo and computeSerializedSize emit and count it. Both
 * of them skip the flag while it is false, so a false flag and an absent one give the same bytes
 * and parse back to false.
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
 * The state of the event that an entry shows; a final event does not change any more.
 */
public final class EventData extends ExtendableMessageNano<EventData> {
    /**
     * One zero-length array shared by all callers, built the first time it is asked for under the
     * library's lazy-init lock; volatile lets the unlocked first check see a fully built array.
     */
    private static volatile EventData[] emptyArrayCache;
    public boolean isFinal;

    public EventData() {
        clear();
    }

    public static EventData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EventData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EventData clear() {
        this.isFinal = false;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not computed yet, so the next size request measures
        // again instead of reusing a size from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.isFinal) {
            output.writeBool(1, this.isFinal);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.isFinal) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.isFinal);
        }
        return size;
    }

    @Override
    public final EventData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0); if the field appears
                // more than once, the last value wins.
                case 8:
                    this.isFinal = input.readBool();
                    break;
                default:
                    // Tags of any other field are kept in unknownFieldData so super.writeTo can
                    // write them back; a false return, such as for an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EventData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EventData(), data);
    }
}
