/*
 * Wraps one optional ClusterHeader message as field 1 and moves it to and from the wire format. A
 * null header is not written and adds nothing to the size. mergeFrom creates the header the first
 * time field 1 appears and merges each later occurrence into that same object, and parseFrom runs
 * this on a fresh instance.
 */
package com.google.proto.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What a node of the entry tree shows about itself: the header of the cluster that its cards form. */
public final class NodeInfo extends ExtendableMessageNano<NodeInfo> {
    private static volatile NodeInfo[] emptyArrayCache;
    public com.google.protos.now.cards.ClusterHeader header;

    public NodeInfo() {
        clear();
    }

    public static NodeInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new NodeInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final NodeInfo clear() {
        header = null;
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so getting the size after a clear recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null header counts as absent, and computeSerializedSize applies the same check so the
        // two stay in step.
        if (header != null) {
            output.writeMessage(1, header);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        return size;
    }

    @Override
    public NodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                case 10: {
                    // Reusing an existing header makes a repeated field 1 merge into it field by
                    // field instead of replacing it.
                    if (header == null) {
                        header = new com.google.protos.now.cards.ClusterHeader();
                    }
                    input.readMessage(header);
                    break;
                }
                default:
                    // When storeUnknownField returns false, parsing stops and what was read is
                    // kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NodeInfo(), data);
    }
}
