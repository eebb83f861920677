/*
 * Encodes and decodes a small protocol buffer nano message that holds an int type and a list of
 * 64-bit ids. The constructor runs clear, so the id array is empty rather than null before any
 * parse. mergeFrom reads tags until the input ends and appends one id per field-2 value. writeTo
 * emits those values, and computeSerializedSize counts the same bytes under the same conditions.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What an entry is about: the kind of entity and the ids of the entities; entries with a shared id are the same card. */
public final class EntityKey extends ExtendableMessageNano<EntityKey> {
    /**
     * Shared zero-length array, created on first use by emptyArray; volatile so the array
     * published inside the lock is seen whole by other threads.
     */
    private static volatile EntityKey[] emptyArrayCache;
    public int entityType;
    public long[] entityIds;

    public EntityKey() {
        clear();
    }

    /**
     * Double-checked locking on the library's shared lock, so every call after the first returns
     * the same instance without locking.
     */
    public static EntityKey[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntityKey[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets to wire defaults; cachedSize of -1 marks the stored size stale so the library counts
     * it again before writing.
     */
    public EntityKey clear() {
        entityType = 0;
        entityIds = new long[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written, so an explicit 0 and an absent field decode
        // alike.
        if (entityType != 0) {
            output.writeInt32(1, entityType);
        }
        // Ids are written unpacked, each with its own tag; an empty array writes nothing.
        for (long element : entityIds) {
            output.writeInt64(2, element);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entityType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, entityType);
        }
        for (long element : entityIds) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, element);
        }
        return size;
    }

    @Override
    public EntityKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits ORed with the wire type: 8 is
            // field 1 and 16 is field 2, both varints.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    entityType = input.readInt32();
                    break;
                case 16: {
                    long value = input.readInt64();
                    // Copies the whole array for each id read, so n ids take about n*n/2 element
                    // copies.
                    long[] grown = java.util.Arrays.copyOf(entityIds, entityIds.length + 1);
                    grown[entityIds.length] = value;
                    entityIds = grown;
                    break;
                }
                default:
                    // A packed field 2 (tag 18) is not matched above and is kept here with the
                    // other unknown fields, which the superclass writes back.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntityKey parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Fills a fresh instance through the library; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new EntityKey(), data);
    }
}
