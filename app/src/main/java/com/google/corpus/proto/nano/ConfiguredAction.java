package com.google.corpus.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The action that a selected corpus is configured with, which the search stats record with the
 * action that a remote search found. No line of the app reads a field of it.
 */
public final class ConfiguredAction extends MessageNano {
    public ConfiguredAction() {
        this.cachedSize = -1;
    }

    @Override
    public ConfiguredAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
