/*
 * Holds one optional int, type, tracked by bit 1 of presenceBits and stored as field 1. setType
 * raises the bit, writeTo and computeSerializedSize emit the field only while it is set, and
 * mergeFrom sets it again when tag 8 arrives, so a type of 0 that was set survives a round trip.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Tags a trigger evaluation by its kind (1 relevance, 2 type, 23 visibility). */
public final class ExecutorTags extends ExtendableMessageNano<ExecutorTags> {
    /**
     * Created lazily once under the library's shared lock and handed to every caller that needs an
     * empty ExecutorTags array.
     */
    private static volatile ExecutorTags[] emptyArrayCache;
    /** Presence bits: 1 type. */
    public int presenceBits;
    public int type;

    public ExecutorTags() {
        clear();
    }

    public static ExecutorTags[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ExecutorTags[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resetting unknownFieldData also discards fields kept from an earlier parse, so a cleared
     * message writes no bytes.
     */
    public final ExecutorTags clear() {
        presenceBits = 0;
        type = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasType() {
        return (presenceBits & 1) != 0;
    }

    public final ExecutorTags setType(int value) {
        type = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        return size;
    }

    @Override
    public ExecutorTags mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type; a later occurrence replaces an
                // earlier one.
                case 8: {
                    type = input.readInt32();
                    presenceBits |= 1;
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
     * Starts from a freshly cleared instance, so every field absent from data keeps its default.
     */
    public static ExecutorTags parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExecutorTags(), data);
    }
}
