package com.google.protos.sidekick.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Asks the server for the account's configuration; its presence in a request is the question. */
public final class ConfigurationQuery extends MessageNano {
    @Override
    public ConfigurationQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
