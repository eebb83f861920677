/*
 * Carries three int32 values (tree type, display mode and item count) as fields 1 to 3 and
 * converts them to and from wire bytes. Presence is not tracked: a value of zero is not written,
 * so zero and absent read back the same. The setters chain by returning this, and unknown fields
 * are kept by the extendable base and emitted after the three values.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What the cards view is told of the cluster it shows: the tree's type, display mode and number of items. */
public final class ClusterInfo extends ExtendableMessageNano {
    private static volatile ClusterInfo[] emptyArrayCache;

    public int treeType;
    public int displayMode;
    public int itemCount;

    public ClusterInfo() {
        clear();
    }

    public static ClusterInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClusterInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ClusterInfo clear() {
        treeType = 0;
        displayMode = 0;
        itemCount = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Stores the value without any presence bit, so setting zero has the same effect as never
     * setting it.
     */
    public ClusterInfo setTreeType(int value) {
        this.treeType = value;
        return this;
    }

    public ClusterInfo setDisplayMode(int value) {
        this.displayMode = value;
        return this;
    }

    public ClusterInfo setItemCount(int value) {
        this.itemCount = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (treeType != 0) {
            output.writeInt32(1, treeType);
        }
        if (displayMode != 0) {
            output.writeInt32(2, displayMode);
        }
        if (itemCount != 0) {
            output.writeInt32(3, itemCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (treeType != 0) {
            // Each size is one tag byte plus the varint. For itemCount 5 that is 1 + 1 = 2 bytes,
            // and a negative int32 costs 1 + 10 = 11 bytes, because negative values are encoded in
            // ten bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, treeType);
        }
        if (displayMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, displayMode);
        }
        if (itemCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, itemCount);
        }
        return size;
    }

    @Override
    public ClusterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type (field × 8 + 0).
                case 8:
                    treeType = input.readInt32();
                    break;
                case 16:
                    displayMode = input.readInt32();
                    break;
                case 24:
                    itemCount = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * A value missing from the bytes stays zero, as set by clear() in the constructor.
     */
    public static ClusterInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClusterInfo(), data);
    }
}
