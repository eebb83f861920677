package com.google.proto.client.action.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The action request that a kontiki result graph is built for; the app reads none of its fields,
 * so it parses past them.
 */
public final class RequestProto extends MessageNano {
    @Override
    public RequestProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
