/*
 * An empty carrier message: it declares no fields, so every tag read, extensions included, is
 * stored as unknown data by the base class and written back unchanged by super.writeTo. Its size
 * comes from the inherited computeSerializedSize, which counts only that stored data.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A condition on an argument; each kind (such as AllDayCriterion) travels as an extension.
 */
public final class Criterion extends ExtendableMessageNano<Criterion> {
    public Criterion() {
        clear();
    }

    public Criterion clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    public Criterion mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // false marks an end-group tag, which stops reading.
            if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static Criterion parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Criterion(), data);
    }
}
