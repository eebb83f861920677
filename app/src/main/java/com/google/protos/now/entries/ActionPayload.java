package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The details that go with a recorded card action (an action selector's actionDetails, a click
 * action's payload). Its fields travel as they came (unknown fields).
 */
public final class ActionPayload extends ExtendableMessageNano<ActionPayload> {

    public ActionPayload() {
        clear();
    }

    public final ActionPayload clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final ActionPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ActionPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionPayload(), data);
    }
}
