/*
 * Has no known fields: mergeFrom sends every tag to storeUnknownField, so all content, extensions
 * included, is held by the base class and written back unchanged by writeTo. computeSerializedSize
 * counts only that kept data, so an empty instance serializes to zero bytes.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the server said about the result a modular action came with. Its content travels as
 * extensions.
 */
public final class ResultMeta extends ExtendableMessageNano<ResultMeta> {

    public ResultMeta() {
        clear();
    }

    public ResultMeta clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    /**
     * Stops at tag 0 (end of input), or when storeUnknownField returns false, as it does for an
     * end-group tag.
     */
    @Override
    public ResultMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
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

    public static ResultMeta parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResultMeta(), data);
    }
}
