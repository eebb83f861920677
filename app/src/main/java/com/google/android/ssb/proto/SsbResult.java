/*
 * A single-field nano message whose field 1 holds the context entry. It stores no unknown fields,
 * so mergeFrom skips tags it does not know, and those fields are not written back out.
 */
package com.google.android.ssb.proto;

import com.google.discourse.proto.context.ContextEntry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * What the screen search service reports of the screen: the context entry of the app shown.
 */
public final class SsbResult extends MessageNano {
    public ContextEntry context = null;

    public SsbResult() {
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.context != null) {
            output.writeMessage(1, this.context);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.context != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.context);
        }
        return size;
    }

    @Override
    public SsbResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; repeated occurrences merge into one entry.
                case 10: {
                    if (this.context == null) {
                        this.context = new ContextEntry();
                    }
                    input.readMessage(this.context);
                    break;
                }
                default:
                    // Unknown fields are dropped; a false return from skipField ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
