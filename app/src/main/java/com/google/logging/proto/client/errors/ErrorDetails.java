/*
 * Treats errorCode by value: there is no presence bit, so 0 counts as unset and is never written.
 * clear() resets errorCode, the unknown-field store and the cached size together, and the
 * constructor goes through it. Unknown fields that mergeFrom reads are kept and written back after
 * errorCode. emptyArray hands out one shared zero-length array that is created on first use.
 */
package com.google.logging.proto.client.errors;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Details of a client error event: its error code. */
public final class ErrorDetails extends ExtendableMessageNano {
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built array, as the
     * double-checked init in emptyArray needs.
     */
    private static volatile ErrorDetails[] emptyArrayCache;

    public int errorCode;

    public ErrorDetails() {
        clear();
    }

    public static ErrorDetails[] emptyArray() {
        // Checked without the lock so that later calls skip locking, and checked again inside the
        // lock so that two racing threads create only one array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ErrorDetails[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Returns this so that a reset can be chained; it also drops any stored unknown fields and
     * forces the size to be recomputed.
     */
    public ErrorDetails clear() {
        errorCode = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public ErrorDetails setErrorCode(int value) {
        this.errorCode = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A code of 0 is not written, so after a round trip an explicit 0 and an absent code look
        // the same.
        if (errorCode != 0) {
            output.writeInt32(1, errorCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, errorCode);
        }
        return size;
    }

    @Override
    public ErrorDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint; a later occurrence overwrites
                    // the earlier value.
                    errorCode = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ErrorDetails parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ErrorDetails(), data);
    }
}
