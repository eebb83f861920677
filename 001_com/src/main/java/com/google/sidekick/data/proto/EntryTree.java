package com.google.sidekick.data.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The entry tree: its root node and how it is shown (2 shows every top-level card in a group).
 */
public final class EntryTree extends ExtendableMessageNano {
    private static volatile EntryTree[] emptyArrayCache;
    public EntryTreeNode rootNode;
    public int displayMode;

    public EntryTree() {
        clear();
    }

    public static EntryTree[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryTree[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryTree clear() {
        this.rootNode = null;
        this.displayMode = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rootNode != null) {
            output.writeMessage(1, this.rootNode);
        }
        if (this.displayMode != 0) {
            output.writeInt32(2, this.displayMode);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rootNode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.rootNode);
        }
        if (this.displayMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.displayMode);
        }
        return size;
    }

    @Override
    public final EntryTree mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.rootNode == null) {
                        this.rootNode = new EntryTreeNode();
                    }
                    input.readMessage(this.rootNode);
                    break;
                case 16:
                    this.displayMode = input.aVH();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryTree parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (EntryTree) MessageNano.mergeFrom(new EntryTree(), data);
    }
}
