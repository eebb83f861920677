/*
 * Encodes one node of the entry tree as a nano protocol buffer message holding three single
 * entries, a list of entries, a list of child nodes and node info. Child nodes are EntryTreeNode
 * messages themselves, so mergeFrom, writeTo and computeSerializedSize recurse down the tree
 * through each nested node's own methods. The imported com.google.protos.sidekick.entries.Entry
 * shadows the Entry class of this package, so every Entry in this file is that imported type.
 */
package com.google.proto.sidekick.model;

import com.google.protos.sidekick.entries.Entry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A node of the entry tree: its group entry, its own entry, its cluster entry, its entries and its child nodes.
 */
public final class EntryTreeNode extends ExtendableMessageNano<EntryTreeNode> {
    /**
     * Zero-length array cache for emptyArray, published through volatile double-checked
     * initialization.
     */
    private static volatile EntryTreeNode[] emptyArrayCache;
    public Entry groupEntry;
    public Entry[] entries;
    public EntryTreeNode[] children;
    public Entry entry;
    public Entry clusterEntry;
    /** What the node shows about itself, such as the header of its cluster. */
    public NodeInfo info;

    public EntryTreeNode() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length node array under InternalNano.LAZY_INIT_LOCK. Both
     * clear and CardsResponse use it.
     */
    public static EntryTreeNode[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryTreeNode[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Single messages become null and lists become shared zero-length arrays. A cachedSize of -1
     * forces recomputation of the size.
     */
    public final EntryTreeNode clear() {
        this.groupEntry = null;
        this.entries = Entry.emptyArray();
        this.children = EntryTreeNode.emptyArray();
        this.entry = null;
        this.clusterEntry = null;
        this.info = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupEntry != null) {
            output.writeMessage(1, this.groupEntry);
        }
        // Null lists and null elements are skipped, so neither makes writeTo fail.
        if (this.entries != null) {
            for (Entry element : this.entries) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Each child writes its whole subtree through writeMessage. The length prefix needs the
        // child's size, which computeSerializedSize gathers recursively in the same way.
        if (this.children != null) {
            for (EntryTreeNode element : this.children) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.entry != null) {
            output.writeMessage(4, this.entry);
        }
        if (this.clusterEntry != null) {
            output.writeMessage(5, this.clusterEntry);
        }
        if (this.info != null) {
            output.writeMessage(6, this.info);
        }
        // Unknown fields kept from parsing follow the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Adds the same fields under the same conditions as writeTo, recursing into children
        // through computeMessageSize.
        int size = super.computeSerializedSize();
        if (this.groupEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupEntry);
        }
        if (this.entries != null) {
            for (Entry element : this.entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.children != null) {
            for (EntryTreeNode element : this.children) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.entry);
        }
        if (this.clusterEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.clusterEntry);
        }
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.info);
        }
        return size;
    }

    @Override
    public final EntryTreeNode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10 to 50 in steps of 8 are fields 1 to 6, all length-delimited nested messages.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The group entry is created only when absent, so repeated field-1 messages
                    // merge into one.
                    if (this.groupEntry == null) {
                        this.groupEntry = new Entry();
                    }
                    input.readMessage(this.groupEntry);
                    break;
                case 18: {
                    // Appends the run of consecutive field-2 entries after those held. readTag
                    // consumes the repeated tag between elements but not after the last one.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.entries == null ? 0 : this.entries.length;
                    Entry[] grown = new Entry[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new Entry();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new Entry();
                    input.readMessage(grown[i]);
                    this.entries = grown;
                    break;
                }
                case 26: {
                    // Appends child nodes the same way. Each child parses its own subtree inside
                    // readMessage, so deep trees are read recursively.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.children == null ? 0 : this.children.length;
                    EntryTreeNode[] grown = new EntryTreeNode[i + count];
                    if (i != 0) {
                        System.arraycopy(this.children, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new EntryTreeNode();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new EntryTreeNode();
                    input.readMessage(grown[i]);
                    this.children = grown;
                    break;
                }
                case 34:
                    // Fields 4, 5 and 6 reuse an existing message, so repeated occurrences merge
                    // into it.
                    if (this.entry == null) {
                        this.entry = new Entry();
                    }
                    input.readMessage(this.entry);
                    break;
                case 42:
                    if (this.clusterEntry == null) {
                        this.clusterEntry = new Entry();
                    }
                    input.readMessage(this.clusterEntry);
                    break;
                case 50:
                    if (this.info == null) {
                        this.info = new NodeInfo();
                    }
                    input.readMessage(this.info);
                    break;
                default:
                    // Keeps unknown fields. Returns when storeUnknownField reports false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryTreeNode parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the bytes into a new node and its whole subtree, or throws
        // InvalidProtocolBufferNanoException on malformed input.
        return MessageNano.mergeFrom(new EntryTreeNode(), data);
    }
}
