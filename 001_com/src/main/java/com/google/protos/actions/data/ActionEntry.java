package com.google.protos.actions.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One provider entry that an action can be carried out by. Its details travel as extensions
 * (such as VoiceInteractionInfo), which the message keeps and writes back.
 */
public final class ActionEntry extends ExtendableMessageNano<ActionEntry> {

    public ActionEntry() {
        clear();
    }

    public ActionEntry clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public ActionEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ActionEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionEntry(), data);
    }
}
