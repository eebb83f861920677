/*
 * Wraps a single payload string as a nano protobuf message. writeTo and computeSerializedSize emit
 * it as field 1 only when it is non-empty, and mergeFrom keeps the last field-1 string read while
 * storing every other field so it is written again.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Extra data of a modular action; its payload is the request value of type 23.
 */
public final class ExtraInfo extends ExtendableMessageNano<ExtraInfo> {
    /**
     * Has to stay non-null, since writeTo and computeSerializedSize call equals on it; clear sets
     * it to the empty string.
     */
    public String payload;

    public ExtraInfo() {
        clear();
    }

    public ExtraInfo clear() {
        payload = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Skipping the empty string here and in computeSerializedSize keeps the two in step, and
        // an empty payload parses back the same as one never set.
        if (!payload.equals("")) {
            output.writeString(1, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, payload);
        }
        return size;
    }

    @Override
    public ExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    payload = input.readString();
                    break;
                default:
                    // Other fields, extensions among them, are kept so they survive a parse and a
                    // rewrite.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ExtraInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExtraInfo(), data);
    }
}
