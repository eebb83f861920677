/*
 * A nano protobuf message with an optional Execution (field 1) and a repeated list of
 * ActionArgument messages (field 2). Execution is nested as its own message holding a single int64
 * delay. writeTo emits execution only when present, then every argument in order, then the kept
 * unknown and extension data, and computeSerializedSize adds up the same parts. mergeFrom merges a
 * repeated execution field into the existing instance and appends each argument as it arrives.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One action of the search server's answer to a query, with how it is to be carried out.
 */
public final class ServerAction extends ExtendableMessageNano<ServerAction> {

    /** How the action is carried out: after how long the client runs it by itself. */
    public static final class Execution extends ExtendableMessageNano<Execution> {
        /** The time to wait before the action runs; 0 runs it at once. */
        public long delayMs;

        public Execution() {
            clear();
        }

        public Execution clear() {
            delayMs = 0L;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A delay of 0 is not written, so an absent field and an explicit 0 both read back as
            // 0.
            if (delayMs != 0L) {
                output.writeInt64(1, delayMs);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (delayMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, delayMs);
            }
            return size;
        }

        @Override
        public Execution mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1<<3|0). A later occurrence overwrites an
                    // earlier one.
                    case 8:
                        delayMs = input.readInt64();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Field 1. Null means absent, and mergeFrom creates the instance on its first occurrence.
     */
    public Execution execution;
    /** The action's arguments; argument 0 carries the language of the answer. */
    public com.google.search.actions.proto.ActionArgument[] arguments;

    public ServerAction() {
        clear();
    }

    public ServerAction clear() {
        execution = null;
        // writeTo, computeSerializedSize and mergeFrom all read arguments without a null check, so
        // the array and each of its elements must be non-null when they run.
        arguments = com.google.search.actions.proto.ActionArgument.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (execution != null) {
            output.writeMessage(1, execution);
        }
        for (com.google.search.actions.proto.ActionArgument argument : arguments) {
            output.writeMessage(2, argument);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds up the same parts that writeTo emits, in the same order.
        if (execution != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, execution);
        }
        for (com.google.search.actions.proto.ActionArgument argument : arguments) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, argument);
        }
        return size;
    }

    @Override
    public ServerAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (execution == null) {
                        execution = new Execution();
                    }
                    input.readMessage(execution);
                    break;
                // Tag 18 is field 2, length-delimited (2<<3|2). The argument is parsed first and
                // only then appended with Arrays.copyOf, so a read that throws leaves arguments
                // unchanged. Arguments keep input order, so argument 0 is the first one received.
                case 18: {
                    com.google.search.actions.proto.ActionArgument argument = new com.google.search.actions.proto.ActionArgument();
                    input.readMessage(argument);
                    com.google.search.actions.proto.ActionArgument[] grown = java.util.Arrays.copyOf(arguments, arguments.length + 1);
                    grown[arguments.length] = argument;
                    arguments = grown;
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

    public static ServerAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServerAction(), data);
    }
}
