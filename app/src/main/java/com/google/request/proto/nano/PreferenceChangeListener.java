/*
 * Wraps one nested RequestContext message as field 1 and converts it to and from wire bytes. A
 * null reference counts as absent. Unknown fields at this level are skipped, not kept.
 */
package com.google.request.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A search request as a remote client sends it: its context (field 1). */
public final class PreferenceChangeListener extends MessageNano {
    public RequestContext requestContext;

    public PreferenceChangeListener() {
        // There is no clear() here, so the constructor itself marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestContext != null) {
            output.writeMessage(1, this.requestContext);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestContext != null) {
            // computeMessageSize adds the tag and a length prefix to the nested message's own
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.requestContext);
        }
        return size;
    }

    @Override
    public PreferenceChangeListener mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The nested message is created only once, so a second field 1 in the input
                    // merges into the first instead of replacing it.
                    if (this.requestContext == null) {
                        this.requestContext = new RequestContext();
                    }
                    input.readMessage(this.requestContext);
                    break;
                default:
                    // Unrecognised fields are discarded. An end-group tag returns false and ends
                    // the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
