package com.google.proto.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The entry tree: its root group and the trigger rules that apply to its entry types.
 */
public final class EntryTree extends ExtendableMessageNano {
    private static volatile EntryTree[] emptyArrayCache;
    public EntryTreeNode rootNode;
    public TriggerRule[] triggerRules;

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
        this.triggerRules = TriggerRule.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rootNode != null) {
            output.writeMessage(1, this.rootNode);
        }
        if (this.triggerRules != null) {
            for (int i = 0; i < this.triggerRules.length; i++) {
                TriggerRule element = this.triggerRules[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rootNode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.rootNode);
        }
        if (this.triggerRules != null) {
            for (int i = 0; i < this.triggerRules.length; i++) {
                TriggerRule element = this.triggerRules[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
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
                case 18: {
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
