/*
 * Forms a tree of training questions. Each node holds an optional answered question as field 1 and
 * any number of child nodes as repeated field 2, each child another QuestionNode. writeTo and
 * computeSerializedSize walk the children in array order, skip null slots and recurse through each
 * child's own serialization. mergeFrom appends parsed children after those already present, so
 * merging two encodings joins their child lists. clear resets children to the shared array from
 * emptyArray rather than to null.
 */
package com.google.protos.sidekick.training;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A training question with its answer so far, and the follow-up questions that come after it is
 * answered.
 */
public final class QuestionNode extends ExtendableMessageNano<QuestionNode> {
    /**
     * Shared zero-length array used as the empty value of children; volatile so other threads see
     * it fully built.
     */
    private static volatile QuestionNode[] emptyArrayCache;
    public com.google.protos.sidekick.api.AnsweredQuestion question;
    public QuestionNode[] children;

    public QuestionNode() {
        clear();
    }

    public static QuestionNode[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new QuestionNode[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public QuestionNode clear() {
        question = null;
        // After clear, children is non-null, so callers can read its length directly; the null
        // checks in writeTo still cover a null assigned later.
        children = emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (question != null) {
            output.writeMessage(1, question);
        }
        if (children != null) {
            // Null slots are skipped, so they are neither written nor counted in the size.
            for (QuestionNode child : children) {
                if (child != null) {
                    output.writeMessage(2, child);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (question != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, question);
        }
        if (children != null) {
            for (QuestionNode child : children) {
                if (child != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, child);
                }
            }
        }
        return size;
    }

    @Override
    public QuestionNode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (question == null) {
                        question = new com.google.protos.sidekick.api.AnsweredQuestion();
                    }
                    input.readMessage(question);
                    break;
                // getRepeatedFieldArrayLength counts how many field-2 records follow in a row,
                // including this one, and leaves the input where it was, so the array grows once
                // per run. Example: with 2 children held and 3 records in a row, grown has 5
                // slots. The loop fills slots 2 and 3, reading each next tag to skip it, and slot
                // 4 is filled after the loop.
                case 18: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = children == null ? 0 : children.length;
                    QuestionNode[] grown = new QuestionNode[i + count];
                    if (i != 0) {
                        System.arraycopy(children, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new QuestionNode();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    // The last record's following tag is left unread here, for the outer readTag
                    // to handle.
                    grown[i] = new QuestionNode();
                    input.readMessage(grown[i]);
                    // The old array is replaced, not changed, so a shared empty array is never
                    // written into.
                    children = grown;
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

    /**
     * Fills a fresh root node, and its subtree, from the whole array.
     */
    public static QuestionNode parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QuestionNode(), data);
    }
}
