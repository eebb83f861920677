package com.google.protos.search.result;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The recognition result that the service sends to its client once recognition is complete.
 * Its callers read no field, so every field on the wire is skipped.
 */
public final class SearchResultProto extends MessageNano {
    @Override
    public SearchResultProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
