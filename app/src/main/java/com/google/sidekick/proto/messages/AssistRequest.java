/*
 * A protobuf nano message carrying an optional AssistContext as field 1, together with the
 * extension descriptor that places it inside a RequestItem. The descriptor uses type 11, the
 * message type, and tag 8002, which is field 1000 with the length-delimited wire type (1000 × 8 +
 * 2). A caller reads or sets the request on a RequestItem through requestItemExtension, and the
 * nested bytes go through this class's writeTo, computeSerializedSize and mergeFrom.
 */
package com.google.sidekick.proto.messages;

import com.google.assist.proto.request.AssistContext;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** An assist request: the screen's context, carried in a request item as an extension. */
public final class AssistRequest extends ExtendableMessageNano<AssistRequest> {
    /** The request item field (number 1000, a message) that holds an assist request. */
    public static final com.google.protobuf.nano.Extension<RequestItem, AssistRequest> requestItemExtension =
            com.google.protobuf.nano.Extension.createMessageTyped(11, AssistRequest.class, 8002L);

    /**
     * Null means absent; writeTo and computeSerializedSize both skip the field then.
     */
    public AssistContext assistContext;

    public AssistRequest() {
        clear();
    }

    public AssistRequest clear() {
        assistContext = null;
        unknownFieldData = null;
        // -1 makes the next size request recompute rather than reuse a size taken before the
        // reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (assistContext != null) {
            output.writeMessage(1, assistContext);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (assistContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, assistContext);
        }
        return size;
    }

    @Override
    public AssistRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing AssistContext is reused, so a repeated field 1 merges into it
                    // instead of replacing it.
                    if (assistContext == null) {
                        assistContext = new AssistContext();
                    }
                    input.readMessage(assistContext);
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
     * Throws InvalidProtocolBufferNanoException on malformed bytes; fields missing from data keep
     * the defaults that clear set.
     */
    public static AssistRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AssistRequest(), data);
    }
}
