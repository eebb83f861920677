package com.google.speech.f.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The fetch key that comes with a recognizer response: the request index that routes it to its
 * search task. Every other field that arrives is kept and written back unchanged.
 */
public final class af extends ExtendableMessageNano<af> {
    /** Which of the recognizer's search requests the response belongs to (field 1). */
    public int requestIndex;

    public af() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (requestIndex != 0) {
            output.writeInt32(1, requestIndex);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (requestIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, requestIndex);
        }
        return size;
    }

    @Override
    public final af mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    requestIndex = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
