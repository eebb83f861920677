/*
 * Encodes the session context as a nano protobuf message, with the package string as field 1 and
 * the nested assist message as field 2. writeTo and computeSerializedSize skip the same defaults,
 * so the computed size matches the bytes written. mergeFrom reads tags until the input ends and
 * stores unknown fields so that they are written again. parseFrom parses a byte array into a new
 * instance.
 */
package com.google.android.ssb.proto;

import com.google.assist.proto.context.AssistContext;
import com.google.config.proto.ProtoMessages;
import com.google.config.proto.ProtoParseException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * What a search client tells about itself when it opens a session: its package and the assist
 * data of the screen it was started over.
 */
public final class SsbContext extends ExtendableMessageNano {
    public String ssbPackage;
    public AssistContext assistData;

    public SsbContext() {
        clear();
    }

    /**
     * Resets every field to its default. A cachedSize of -1 marks the size as not yet computed.
     */
    public final SsbContext clear() {
        this.ssbPackage = "";
        this.assistData = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty package is the default and is not written, so it reads back as an empty string.
        if (this.ssbPackage != null && !this.ssbPackage.isEmpty()) {
            output.writeString(1, this.ssbPackage);
        }
        if (this.assistData != null) {
            output.writeMessage(2, this.assistData);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.ssbPackage != null && !this.ssbPackage.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.ssbPackage);
        }
        if (this.assistData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.assistData);
        }
        return size;
    }

    @Override
    public final SsbContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type, since 1 shifted left 3
                // bits, OR 2, gives 10; likewise, tag 18 is field 2.
                case 10:
                    this.ssbPackage = input.readString();
                    break;
                case 18:
                    // A second occurrence of field 2 merges into the existing message rather than
                    // replacing it.
                    if (this.assistData == null) {
                        this.assistData = new AssistContext();
                    }
                    input.readMessage(this.assistData);
                    break;
                default:
                    // The unknown field is kept for super.writeTo; a false return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SsbContext parseFrom(byte[] data) throws ProtoParseException {
        return ProtoMessages.parseFrom(new SsbContext(), data);
    }
}
