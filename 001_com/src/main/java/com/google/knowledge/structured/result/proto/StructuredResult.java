package com.google.knowledge.structured.result.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A structured answer (such as a knowledge card) that a search response carried; its fields are kept as read and written back. */
public final class StructuredResult extends ExtendableMessageNano<StructuredResult> {

    public StructuredResult() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public StructuredResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static StructuredResult parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StructuredResult(), data);
    }
}
