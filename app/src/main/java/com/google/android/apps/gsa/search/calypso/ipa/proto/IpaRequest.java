/*
 * Encodes and decodes an in-app search request as a nano protobuf message whose only field, number
 * 1, is the query string. Writing and size computation both leave the field out when the query is
 * empty, and mergeFrom reads it back while skipping fields it does not know.
 */
package com.google.android.apps.gsa.search.calypso.ipa.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A search inside apps: the query typed (field 1). */
public final class IpaRequest extends MessageNano {
    public String query = "";

    public IpaRequest() {
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The empty default is left off the wire, so a request with an empty query adds nothing
        // for field 1.
        if (!query.isEmpty()) {
            output.writeString(1, query);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!query.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, query);
        }
        return size;
    }

    @Override
    public IpaRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                    return this;
                // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                case 10:
                    query = input.readString();
                    break;
                default:
                    // skipField returns false on an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
