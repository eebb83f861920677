/*
 * Holds a list of prompt candidates as repeated field 1 of a nano message and attaches it to a
 * StateChange through the REQUIRED and OPTIONAL extensions. Their tags 8018 and 8026 are fields
 * 1002 and 1003 × 8 plus wire type 2. Both extensions use this same class, so which list a reader
 * gets depends only on the extension it asks the StateChange for.
 */
package com.google.protos.assistant.actions;

import com.google.protos.actions.nano.StateChange;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The prompt candidates of one argument change: required prompts (REQUIRED) must be asked,
 * optional ones (OPTIONAL) may be skipped.
 */
public final class PromptList extends ExtendableMessageNano<PromptList> {
    /**
     * Empty after clear and never null after parsing. Null slots are left out of both writeTo and
     * computeSerializedSize.
     */
    public Candidate[] candidates;
    /** The prompts that must be asked for the change, field 1002. */
    public static final com.google.protobuf.nano.Extension<StateChange, PromptList> REQUIRED =
            com.google.protobuf.nano.Extension.createMessageTyped(11, PromptList.class, 8018L);
    /** The prompts that may be asked for the change, field 1003. */
    public static final com.google.protobuf.nano.Extension<StateChange, PromptList> OPTIONAL =
            com.google.protobuf.nano.Extension.createMessageTyped(11, PromptList.class, 8026L);

    public PromptList() {
        clear();
    }

    public PromptList clear() {
        candidates = new Candidate[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each candidate is written as a separate tag-10 record, in array order.
        for (Candidate element : candidates) {
            if (element != null) {
                output.writeMessage(1, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Candidate element : candidates) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
        }
        return size;
    }

    @Override
    public PromptList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Appends one candidate per record. On the first tag 10 the empty array grows to
                // length 1 and slot 0 is parsed, and the next record makes it length 2.
                case 10: {
                    Candidate[] grown = new Candidate[candidates.length + 1];
                    System.arraycopy(candidates, 0, grown, 0, candidates.length);
                    grown[candidates.length] = new Candidate();
                    input.readMessage(grown[candidates.length]);
                    // Set only after the element parses, so a failure leaves the earlier array
                    // untouched.
                    candidates = grown;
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

    public static PromptList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PromptList(), data);
    }
}
