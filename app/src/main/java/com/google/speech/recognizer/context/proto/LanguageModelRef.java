/*
 * Wraps a single nested ModelId as field 1. writeTo and computeSerializedSize include it only when
 * it is non-null, and mergeFrom creates it the first time it appears and merges later occurrences
 * into it.
 */
package com.google.speech.recognizer.context.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Points at one language model by its id (field 1). */
public final class LanguageModelRef extends MessageNano {
    public ModelId modelId;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (modelId != null) {
            output.writeMessage(1, modelId);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // A null id gives 0 bytes, matching writeTo writing nothing.
        return modelId == null ? 0 : CodedOutputByteBufferNano.computeMessageSize(1, modelId);
    }

    @Override
    public LanguageModelRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 (1 * 8 + 2, length-delimited).
                case 10:
                    if (modelId == null) {
                        modelId = new ModelId();
                    }
                    input.readMessage(modelId);
                    break;
                default:
                    // Unknown fields are skipped and not kept, so they vanish when the message is
                    // rewritten.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
