package com.google.speech.config.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The recognizer's configuration overrides for one session; no caller sets one here, so it carries none. Unknown fields are skipped when read. */
public final class RecognitionConfig extends MessageNano {
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    @Override
    protected int computeSerializedSize() {
        return 0;
    }

    @Override
    public RecognitionConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
