/*
 * Defines a message with no declared fields. Every field found while parsing goes to
 * unknownFieldData, and writeTo and computeSerializedSize emit and count only those stored fields.
 * A fresh or cleared instance therefore serializes to zero bytes, while one parsed from data keeps
 * and rewrites whatever fields that data held.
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
 * Marks an entry that comes from the work profile; its presence on the entry shows the work badge.
 */
public final class WorkProfileInfo extends ExtendableMessageNano<WorkProfileInfo> {
    /**
     * Shared zero-length array, created once under the library's lock.
     */
    private static volatile WorkProfileInfo[] emptyArrayCache;


    public WorkProfileInfo() {
        clear();
    }

    public static WorkProfileInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new WorkProfileInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Dropping unknownFieldData is all that clearing means here, since there are no declared
     * fields to reset.
     */
    public final WorkProfileInfo clear() {

        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }


    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();

        return size;
    }

    @Override
    public final WorkProfileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;

                default:
                    // Every non-zero tag lands here; a false return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Starts from a new instance, so the result holds only the fields found in data.
     */
    public static WorkProfileInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WorkProfileInfo(), data);
    }
}
