/*
 * Wraps one nested RecognizerResult message as field 1 and converts it to and from the nano wire
 * format. Fields it does not know are stored by storeUnknownField and written back by the
 * superclass after the payload, so passing a message through keeps them.
 */
package com.google.speech.f.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A partial recognition result, whose payload goes to the result sink. Every other field that
 * arrives is kept and written back unchanged.
 */
public final class ar extends ExtendableMessageNano<ar> {
    /** The result for the search side (field 1). */
    public com.google.speech.recognizer.api.proto.RecognizerResult payload;

    /**
     * Leaves payload null and stores no unknown fields, so a fresh message writes zero bytes.
     */
    public ar() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null payload leaves out field 1 entirely, both here and in computeSerializedSize.
        if (payload != null) {
            output.writeMessage(1, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
        }
        return size;
    }

    @Override
    public final ar mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field 1 merges into the payload already held instead of replacing
                    // it. A new payload is created only on the first one.
                    if (payload == null) {
                        payload = new com.google.speech.recognizer.api.proto.RecognizerResult();
                    }
                    input.readMessage(payload);
                    break;
                default:
                    // storeUnknownField returns false at an end-group tag, which ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
