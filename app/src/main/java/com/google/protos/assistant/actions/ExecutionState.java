/*
 * Wraps one optional Candidate as field 1 of a nano message, so the prompt for a plan step can be
 * stored or sent as bytes.
 */
package com.google.protos.assistant.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Where an action's execution stands for one step of its plan: the candidate to prompt with, if
 * any.
 */
public final class ExecutionState extends ExtendableMessageNano<ExecutionState> {
    /**
     * Null means there is no prompt for this step, and then writeTo and computeSerializedSize both
     * skip field 1.
     */
    public Candidate candidate;

    public ExecutionState() {
        clear();
    }

    public ExecutionState clear() {
        candidate = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (candidate != null) {
            output.writeMessage(1, candidate);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (candidate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, candidate);
        }
        return size;
    }

    @Override
    public ExecutionState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reuses a candidate that is already present, so a repeated field 1 merges
                    // into the first instead of replacing it.
                    if (candidate == null) {
                        candidate = new Candidate();
                    }
                    input.readMessage(candidate);
                    break;
                default:
                    // Unknown tags are kept in unknownFieldData and written back by super.writeTo.
                    // A false result stops the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Starts from a cleared state, so any field absent from data keeps its default.
     */
    public static ExecutionState parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExecutionState(), data);
    }
}
