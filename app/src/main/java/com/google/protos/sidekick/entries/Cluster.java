/*
 * Wraps one optional EntryTree from the sidekick model package as field 1 and converts it to and
 * from wire bytes, with null standing for absent. ClusterList uses emptyArray for its starting
 * value and creates one Cluster for each tag-10 field it parses. The class extends the extendable
 * base without a type argument, and unknown fields are kept and written back after details.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One cluster of Now cards: the tree of its cards and suggestions. */
public final class Cluster extends ExtendableMessageNano {
    /**
     * A shared zero-length array built once under the library's lazy-init lock; volatile makes the
     * double-checked read see it fully built.
     */
    private static volatile Cluster[] emptyArrayCache;

    public com.google.proto.sidekick.model.EntryTree details;

    public Cluster() {
        clear();
    }

    public static Cluster[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Cluster[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public Cluster clear() {
        // With details set to null, a cleared cluster writes nothing for field 1.
        details = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (details != null) {
            output.writeMessage(1, details);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, details);
        }
        return size;
    }

    @Override
    public Cluster mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Later field-1 occurrences merge into the same EntryTree rather than
                    // replacing it.
                    if (details == null) {
                        details = new com.google.proto.sidekick.model.EntryTree();
                    }
                    input.readMessage(details);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Cluster parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Cluster(), data);
    }
}
