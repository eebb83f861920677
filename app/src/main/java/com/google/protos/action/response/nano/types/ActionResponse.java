/*
 * Models a response as a chain of nested messages: ActionResponse holds a Result as field 1,
 * Result holds a Component as field 1, Component holds a string as field 1 and a ComponentData as
 * field 2, and ComponentData holds raw bytes as field 1. Each writeTo writes its own fields first
 * and then calls super.writeTo for the stored unknown fields, and each computeSerializedSize adds
 * the same fields to the superclass size, so the byte count matches what is written. parseFrom
 * fills a fresh ActionResponse through mergeFrom, and each mergeFrom creates a nested message only
 * when its tag appears and hands the nested bytes to readMessage.
 */
package com.google.protos.action.response.nano.types;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * An answer that the recognizer's server sends during a recognition (an earcon event of the
 * recognition listeners): for a sound search, the result it found, as a component to show with
 * the query text that the server corrected it to.
 */
public final class ActionResponse extends ExtendableMessageNano<ActionResponse> {
    /** The data of a component, which its view reads. */
    public static final class ComponentData extends ExtendableMessageNano<ComponentData> {
        /**
         * Starts as an empty array rather than null, so writeTo and computeSerializedSize can read
         * data.length without a null check.
         */
        public byte[] data;

        public ComponentData() {
            data = new byte[0];
            unknownFieldData = null;
            // A cachedSize of -1 means the size has not been computed yet.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length array is not written, so an empty value and a missing field 1 produce
            // the same bytes and parse back to the same default.
            if (data.length != 0) {
                output.writeBytes(1, data);
            }
            // Runs after field 1 is written, so any unknown fields kept from parsing follow field
            // 1 in the output.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data.length != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            return size;
        }

        @Override
        public ComponentData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 10 is field 1 as length-delimited (1*8+2). The loop ends at tag 0, the end of
            // input, or when storeUnknownField returns false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // If field 1 occurs more than once, the later bytes replace the earlier
                        // ones.
                        data = input.readBytes();
                        break;
                    default:
                        // Tags not listed above are kept in unknownFieldData so they can be
                        // written back out.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** A component of the answer: the corrected query and the component's data. */
    public static final class Component extends ExtendableMessageNano<Component> {
        public String correctedQuery;
        public ComponentData componentData;

        public Component() {
            correctedQuery = "";
            // null means the field is absent, and writeTo and computeSerializedSize then skip
            // field 2.
            componentData = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The empty string is the default, so it is not written and reads back as "".
            if (!correctedQuery.equals("")) {
                output.writeString(1, correctedQuery);
            }
            if (componentData != null) {
                output.writeMessage(2, componentData);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!correctedQuery.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, correctedQuery);
            }
            if (componentData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, componentData);
            }
            return size;
        }

        @Override
        public Component mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        correctedQuery = input.readString();
                        break;
                    // 18 is field 2 as length-delimited (2*8+2).
                    case 18:
                        // An existing ComponentData is reused, so a second field 2 merges into the
                        // first one instead of replacing it.
                        if (componentData == null) {
                            componentData = new ComponentData();
                        }
                        // readMessage reads the length prefix and runs componentData.mergeFrom on
                        // just that many bytes.
                        input.readMessage(componentData);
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

    /** The result of the answer: its component. */
    public static final class Result extends ExtendableMessageNano<Result> {
        public Component component;

        public Result() {
            component = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (component != null) {
                output.writeMessage(1, component);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (component != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, component);
            }
            return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // As in Component, a repeated field 1 merges into the same Component
                        // instead of creating a new one.
                        if (component == null) {
                            component = new Component();
                        }
                        input.readMessage(component);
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

    public Result result;

    public ActionResponse() {
        // Sets its defaults through clear, so a new instance and a cleared one start in the same
        // state.
        clear();
    }

    public ActionResponse clear() {
        result = null;
        unknownFieldData = null;
        // Resetting cachedSize after the fields change makes the next size query recompute it
        // instead of returning a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (result != null) {
            output.writeMessage(1, result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, result);
        }
        return size;
    }

    @Override
    public ActionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a new instance, so no state from an earlier parse can leak in.
     * Malformed input throws InvalidProtocolBufferNanoException.
     */
    public static ActionResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionResponse(), data);
    }
}
