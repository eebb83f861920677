/*
 * Carries an entry tree and a refresh time in seconds as a protocol buffer message, with field 1 a
 * nested message and field 2 a varint. The tree is written whenever it is non-null. The refresh
 * time is written only when bit 1 of bitField0 is set, so its presence and its value are tracked
 * separately. mergeFrom sets that bit as it reads field 2, and clear resets both the value and the
 * bit.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The entries answering one entry request, and when to ask again (wall-clock seconds).
 */
public final class QueryResponse extends ExtendableMessageNano {
    private static volatile QueryResponse[] emptyArrayCache;
    public com.google.proto.sidekick.model.EntryTreeNode entryTree;
    /**
     * Serialized only when bit 1 of bitField0 is set. Assigning it without setting the bit leaves
     * it out of both writeTo and the size, while a stored 0 with the bit set is still written as 2
     * bytes.
     */
    public long nextRefreshSeconds;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public QueryResponse() {
        clear();
    }

    public final boolean hasNextRefreshSeconds() {
        return (this.bitField0 & 1) != 0;
    }

    public static QueryResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new QueryResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final QueryResponse clear() {
        this.entryTree = null;
        this.nextRefreshSeconds = 0L;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entryTree != null) {
            output.writeMessage(1, this.entryTree);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt64(2, this.nextRefreshSeconds);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entryTree != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.entryTree);
        }
        // Uses the same bit test as writeTo so the computed size equals the bytes written.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.nextRefreshSeconds);
        }
        return size;
    }

    @Override
    public final QueryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated occurrence of field 1 merges into the tree already read instead
                    // of replacing it.
                    if (this.entryTree == null) {
                        this.entryTree = new com.google.proto.sidekick.model.EntryTreeNode();
                    }
                    input.readMessage(this.entryTree);
                    break;
                case 16:
                    this.nextRefreshSeconds = input.readInt64();
                    // Marks the field present, so hasNextRefreshSeconds is true even when the
                    // value read is 0.
                    this.bitField0 |= 1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QueryResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryResponse(), data);
    }
}
