package com.google.speech.recognition.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Extra information that a recognizer config may carry; no caller reads or sets any of it, so it carries none. Unknown fields are skipped when read. */
public final class RecognizerExtraInfo extends MessageNano {
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    @Override
    protected int computeSerializedSize() {
        return 0;
    }

    @Override
    public RecognizerExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.pz(tag)) {
                return this;
            }
        }
    }
}
