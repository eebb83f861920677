/*
 * Encodes the entry tree as a nano protocol buffer message with seven fields: a root node,
 * repeated trigger rules, a display mode, a tree type, repeated tree items, repeated group
 * metadata and request info. mergeFrom fills existing nested messages in place and appends
 * repeated runs to the arrays already held, so parsing into a populated tree merges rather than
 * replaces. writeTo and computeSerializedSize skip null and default values. The exception is
 * treeType, which is also written when bit 4 of bitField0 is set.
 */
package com.google.proto.sidekick.model;

import com.google.protos.now.cards.TreeItem;
import com.google.sidekick.proto.entries.EntryTreeMetadata;
import com.google.sidekick.proto.messages.RequestInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The entry tree: its root node, the trigger rules of its entry types, how it is shown (display mode 2 shows every top-level card in a group), its tree type, its items and group metadata, and the request it answers. bitField0 marks the fields a caller has set (4: treeType).
 */
public final class EntryTree extends ExtendableMessageNano<EntryTree> {
    /**
     * Zero-length array cache for emptyArray, published through volatile double-checked
     * initialization.
     */
    private static volatile EntryTree[] emptyArrayCache;
    public EntryTreeNode root;
    public TriggerRule[] triggerRules;
    public int displayMode;
    public int treeType;
    public TreeItem[] items;
    public EntryTreeMetadata[] metadata;
    public RequestInfo requestInfo;
    /**
     * Only bit 4 is used: mergeFrom sets it when field 4 arrives, and writeTo and
     * computeSerializedSize test it.
     */
    public int bitField0;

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

    /**
     * Repeated fields go back to shared zero-length arrays and nested messages to null. A
     * cachedSize of -1 forces the size to be recomputed.
     */
    public final EntryTree clear() {
        this.root = null;
        this.triggerRules = TriggerRule.emptyArray();
        this.displayMode = 0;
        this.treeType = 0;
        this.items = TreeItem.emptyArray();
        this.metadata = EntryTreeMetadata.emptyArray();
        this.requestInfo = null;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.root != null) {
            output.writeMessage(1, this.root);
        }
        // Each non-null rule goes out as its own field-2 message, and null slots are skipped.
        if (this.triggerRules != null) {
            for (TriggerRule element : this.triggerRules) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // A displayMode of 0 is not written.
        if (this.displayMode != 0) {
            output.writeInt32(3, this.displayMode);
        }
        // Written when the bit is set or the value is nonzero. A tree parsed with treeType 0 keeps
        // bit 4 and writes two bytes back (tag 32, value 0), while a cleared tree holding 0 writes
        // nothing.
        if ((this.bitField0 & 4) != 0 || this.treeType != 0) {
            output.writeInt32(4, this.treeType);
        }
        // Items and metadata are written element by element under fields 5 and 6, skipping null
        // slots.
        if (this.items != null) {
            for (TreeItem element : this.items) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.metadata != null) {
            for (EntryTreeMetadata element : this.metadata) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (this.requestInfo != null) {
            output.writeMessage(7, this.requestInfo);
        }
        // Unknown fields kept from parsing are appended last.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Mirrors writeTo condition for condition, including the bit-or-nonzero test for treeType,
        // so the size matches the bytes written.
        int size = super.computeSerializedSize();
        if (this.root != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.root);
        }
        if (this.triggerRules != null) {
            for (TriggerRule element : this.triggerRules) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.displayMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.displayMode);
        }
        if ((this.bitField0 & 4) != 0 || this.treeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.treeType);
        }
        if (this.items != null) {
            for (TreeItem element : this.items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (this.metadata != null) {
            for (EntryTreeMetadata element : this.metadata) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (this.requestInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.requestInfo);
        }
        return size;
    }

    @Override
    public final EntryTree mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is the root, 18 the rules, 24 the display mode, 32 the tree type, 42 the
            // items, 50 the metadata and 58 the request info. Each tag is the field number times 8
            // plus the wire type.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The root is created only when absent, so a second field-1 message merges
                    // into the same node.
                    if (this.root == null) {
                        this.root = new EntryTreeNode();
                    }
                    input.readMessage(this.root);
                    break;
                case 18: {
                    // Appends the run of consecutive field-2 rules after those held. Example: with
                    // 1 held and 2 in a row, grown has length 3; index 1 is followed by a readTag,
                    // and index 2 is not.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.triggerRules == null ? 0 : this.triggerRules.length;
                    TriggerRule[] grown = new TriggerRule[i + count];
                    if (i != 0) {
                        System.arraycopy(this.triggerRules, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new TriggerRule();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new TriggerRule();
                    input.readMessage(grown[i]);
                    this.triggerRules = grown;
                    break;
                }
                case 24:
                    this.displayMode = input.readInt32();
                    break;
                case 32:
                    // Marking bit 4 makes writeTo emit the value even when it is 0.
                    this.treeType = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                case 42: {
                    // Tree items are appended in runs the same way as the rules.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.items == null ? 0 : this.items.length;
                    TreeItem[] grown = new TreeItem[i + count];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new TreeItem();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new TreeItem();
                    input.readMessage(grown[i]);
                    this.items = grown;
                    break;
                }
                case 50: {
                    // Group metadata is appended in runs the same way.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.metadata == null ? 0 : this.metadata.length;
                    EntryTreeMetadata[] grown = new EntryTreeMetadata[i + count];
                    if (i != 0) {
                        System.arraycopy(this.metadata, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new EntryTreeMetadata();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new EntryTreeMetadata();
                    input.readMessage(grown[i]);
                    this.metadata = grown;
                    break;
                }
                case 58:
                    // Reuses an existing request info, so repeated occurrences merge.
                    if (this.requestInfo == null) {
                        this.requestInfo = new RequestInfo();
                    }
                    input.readMessage(this.requestInfo);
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

    public static EntryTree parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole array into a new tree, or throws InvalidProtocolBufferNanoException on
        // malformed input.
        return MessageNano.mergeFrom(new EntryTree(), data);
    }
}
