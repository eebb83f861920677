package com.google.speech.common.grammar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The grammar contexts (contact names, app names, ...) that a recognition is biased towards; no caller sets a context here, so it carries none. Unknown fields are skipped when read. */
public final class ContextSet extends MessageNano {
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    @Override
    protected int computeSerializedSize() {
        return 0;
    }

    @Override
    public ContextSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.pz(tag)) {
                return this;
            }
        }
    }
}
