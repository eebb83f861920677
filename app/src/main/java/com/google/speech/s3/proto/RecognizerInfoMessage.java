/*
 * Holds no declared fields. Parsing stores every tagged field as unknown data on the extendable
 * base, and writing and sizing are left wholly to that base, so bytes read in are written back as
 * they came.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The recognizer information part of a logged speech request. Its fields are kept as they arrive
 * and written back unchanged.
 */
public final class RecognizerInfoMessage extends ExtendableMessageNano<RecognizerInfoMessage> {

    public RecognizerInfoMessage() {
        this.unknownFieldData = null;
        // A cachedSize of -1 marks the serialized size as not yet computed, so the next size query
        // calls computeSerializedSize.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public final RecognizerInfoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop. Every other tag goes
            // to storeUnknownField, whatever its field number.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
