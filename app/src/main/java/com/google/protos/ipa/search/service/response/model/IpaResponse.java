package com.google.protos.ipa.search.service.response.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the in-app search plug-in answers. The searchbox reads none of its fields yet, so parsing
 * skips them all.
 */
public final class IpaResponse extends MessageNano {
    public IpaResponse() {
        cachedSize = -1;
    }

    @Override
    public IpaResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
