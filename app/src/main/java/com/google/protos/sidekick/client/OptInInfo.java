/*
 * Carries one optional OptInConfig as field 1. writeTo and computeSerializedSize skip it when it
 * is null, which gives an empty encoding, and mergeFrom skips unknown fields rather than keeping
 * them.
 */
package com.google.protos.sidekick.client;

import com.google.proto.sidekick.config.OptInConfig;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The server's answer to an OptInQuery: what the opt-in screens show the account. */
public final class OptInInfo extends MessageNano {
    public OptInConfig optInConfig;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (optInConfig != null) {
            output.writeMessage(1, optInConfig);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return optInConfig != null ? CodedOutputByteBufferNano.computeMessageSize(1, optInConfig) : 0;
    }

    @Override
    public OptInInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Created only when tag 10 first appears, so a response without the field leaves
                // optInConfig null. A second occurrence merges into the same object instead of
                // replacing it.
                if (optInConfig == null) {
                    optInConfig = new OptInConfig();
                }
                input.readMessage(optInConfig);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
