package com.google.speech.prompts.proto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The prompts that a recognition request hands to the server. The app reads none of its fields;
 * every field that arrives is kept and written back unchanged.
 */
public final class PromptSet extends ExtendableMessageNano<PromptSet> {

    public PromptSet() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final PromptSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
