/*
 * Two extendable protobuf-nano messages. AssistContext has one optional submessage, field 1,
 * holding a ContextInfo. ContextInfo has a string in field 1 and an int64 in field 2. Presence is
 * judged by null for objects and by a nonzero value for the timestamp, with no bit field, so a
 * timestamp of 0 is never written. Both mergeFrom methods keep unknown fields through
 * storeUnknownField, and super.writeTo writes them back, so they survive a parse followed by
 * serialization.
 */
package com.google.assist.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The assist data of the screen a search was started over: which app was assisted and when.
 */
public final class AssistContext extends ExtendableMessageNano {
    public ContextInfo contextInfo;

    public AssistContext() {
        // Starts with no ContextInfo, no stored unknown fields and a cachedSize of -1, meaning the
        // size has not been computed yet.
        this.contextInfo = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.contextInfo != null) {
            output.writeMessage(1, this.contextInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.contextInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.contextInfo);
        }
        return size;
    }

    @Override
    public final AssistContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 occurrence merges into the ContextInfo already held instead
                    // of replacing it.
                    if (this.contextInfo == null) {
                        this.contextInfo = new ContextInfo();
                    }
                    input.readMessage(this.contextInfo);
                    break;
                default:
                    // storeUnknownField saves the bytes of a field this class does not know. It
                    // returns false on an end-group tag, which ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** The assisted app's package and the time the context was taken, in milliseconds. */
    public static final class ContextInfo extends ExtendableMessageNano {
        public String assistedPackage;
        public long timestampMs;

        public ContextInfo() {
            this.assistedPackage = null;
            this.timestampMs = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.assistedPackage != null) {
                output.writeString(1, this.assistedPackage);
            }
            // Zero means unset here, so a timestamp of 0 is left out and reads back as 0 anyway.
            if (this.timestampMs != 0L) {
                output.writeInt64(2, this.timestampMs);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.assistedPackage != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.assistedPackage);
            }
            if (this.timestampMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestampMs);
            }
            return size;
        }

        @Override
        public final ContextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Tag 10 is field 1. A later occurrence replaces the earlier string.
                        this.assistedPackage = input.readString();
                        break;
                    case 16:
                        // Tag 16 is field 2 as a varint.
                        this.timestampMs = input.readInt64();
                        break;
                    default:
                        // Unknown ContextInfo fields are kept in the same way as in the outer
                        // message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
