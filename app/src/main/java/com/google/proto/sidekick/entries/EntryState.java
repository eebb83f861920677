/*
 * Holds one integer status and converts it to and from the protocol buffer wire format. mergeFrom
 * sets bit 32 of bitField0_ when it reads a status, but writeTo and computeSerializedSize decide
 * by the value alone, so a status of 0 is never written even when present. Unknown fields are kept
 * and written after the status.
 */
package com.google.proto.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The state the user has put an entry in: its status (1 once an action has been recorded on it). bitField0_ marks the fields that are set (32: status).
 */
public final class EntryState extends ExtendableMessageNano<EntryState> {
    private static volatile EntryState[] emptyArrayCache;
    public int status;
    public int bitField0_;

    public EntryState() {
        clear();
    }

    /**
     * Creates the shared zero-length array once under the library's lock; later calls return it
     * without locking.
     */
    public static EntryState[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryState[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryState clear() {
        this.status = 0;
        // Clears the presence bit along with the value, so bit 32 stays off until mergeFrom reads
        // field 1 again.
        this.bitField0_ = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
            output.writeInt32(1, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return size;
    }

    @Override
    public final EntryState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; the last occurrence wins.
                case 8:
                    this.status = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                default:
                    // A false result, as for an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryState parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryState(), data);
    }
}
