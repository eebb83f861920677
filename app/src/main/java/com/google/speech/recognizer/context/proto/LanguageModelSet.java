/*
 * Holds a repeated field of nested LanguageModelRef messages. mergeFrom appends each field-1
 * message in arrival order, while writeTo and computeSerializedSize walk the array and both skip
 * null slots, so nulls placed by callers take no bytes.
 */
package com.google.speech.recognizer.context.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/** The language models (field 1, repeated) that a context entry biases recognition with. */
public final class LanguageModelSet extends MessageNano {
    /**
     * Starts empty rather than null, so the loops in writeTo and computeSerializedSize can run
     * without a check.
     */
    public LanguageModelRef[] models = new LanguageModelRef[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (LanguageModelRef model : models) {
            if (model != null) {
                output.writeMessage(1, model);
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (LanguageModelRef model : models) {
            if (model != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, model);
            }
        }
        return size;
    }

    @Override
    public LanguageModelSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    LanguageModelRef model = new LanguageModelRef();
                    input.readMessage(model);
                    // The array grows by one copy per element; with two models already read, the
                    // third makes a length-3 array and goes at index 2.
                    models = Arrays.copyOf(models, models.length + 1);
                    models[models.length - 1] = model;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
