/*
 * Holds the reply to an entry query in protobuf-nano form: repeated QueryResponse messages (field
 * 1) and repeated EntryTree messages (field 2). writeTo and computeSerializedSize visit the same
 * non-null elements in the same order, so the sizes used for length prefixes match the bytes
 * written. mergeFrom reads each run of equal tags into one newly sized array appended after
 * existing elements, and keeps other tags as unknown data.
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
 * The answer to an entry query, one QueryResponse per entry request.
 */
public final class EntryResponse extends ExtendableMessageNano {
    private static volatile EntryResponse[] emptyArrayCache;
    public QueryResponse[] queryResponses;

    /** The entry trees that answer the query's interests (field 2). */
    public com.google.proto.sidekick.model.EntryTree[] entryTrees;

    public EntryResponse() {
        clear();
    }

    public static EntryResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryResponse clear() {
        // Both arrays start as shared zero-length arrays, so a cleared response writes nothing for
        // either field and a parse appends from length 0.
        this.queryResponses = QueryResponse.emptyArray();
        this.entryTrees = com.google.proto.sidekick.model.EntryTree.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null slot is skipped, so a response with a null among three elements encodes only two,
        // and the reader's array comes back shorter with indexes shifted.
        if (this.queryResponses != null) {
            for (int i = 0; i < this.queryResponses.length; i++) {
                QueryResponse element = this.queryResponses[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.entryTrees != null) {
            for (int i = 0; i < this.entryTrees.length; i++) {
                com.google.proto.sidekick.model.EntryTree element = this.entryTrees[i];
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
        // Must stay in step with writeTo: an element counted here but not written, or the reverse,
        // would give an enclosing message a wrong length prefix.
        if (this.queryResponses != null) {
            for (int i = 0; i < this.queryResponses.length; i++) {
                QueryResponse element = this.queryResponses[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.entryTrees != null) {
            for (int i = 0; i < this.entryTrees.length; i++) {
                com.google.proto.sidekick.model.EntryTree element = this.entryTrees[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public final EntryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); the run length counts
                    // consecutive tag-10 fields from here without consuming them.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.queryResponses == null ? 0 : this.queryResponses.length;
                    QueryResponse[] grown = new QueryResponse[i + count];
                    if (i != 0) {
                        System.arraycopy(this.queryResponses, 0, grown, 0, i);
                    }
                    // Each pass reads one element and then its successor's tag, which the count
                    // says is 10 again; the last element is read after the loop so the tag
                    // following the run is left for readTag at the top.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new QueryResponse();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new QueryResponse();
                    input.readMessage(grown[i]);
                    this.queryResponses = grown;
                    break;
                }
                case 18: {
                    // Same scheme for tag 18 (2 << 3 | 2): with no trees held and a run of 2,
                    // grown has length 2, the loop runs once, and the final read fills index 1.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.entryTrees == null ? 0 : this.entryTrees.length;
                    com.google.proto.sidekick.model.EntryTree[] grown = new com.google.proto.sidekick.model.EntryTree[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entryTrees, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new com.google.proto.sidekick.model.EntryTree();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new com.google.proto.sidekick.model.EntryTree();
                    input.readMessage(grown[i]);
                    this.entryTrees = grown;
                    break;
                }
                default:
                    // A false result returns at once with the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryResponse(), data);
    }
}
