package com.google.request.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** The context that a search request carries; what it holds comes in extensions. */
public final class RequestContext extends ExtendableMessageNano<RequestContext> {
    public RequestContext() {
        this.cachedSize = -1;
    }

    @Override
    public RequestContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
