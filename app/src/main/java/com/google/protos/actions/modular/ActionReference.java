package com.google.protos.actions.modular;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.data.ActionEntry;

import java.io.IOException;

/**
 * Extension of an ActionEntry marking it as the action itself (named after its candidate) rather
 * than an app that resolved an intent. The default reference has no fields.
 */
public final class ActionReference extends ExtendableMessageNano<ActionReference> {
    /** The ActionEntry extension field holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionEntry, ActionReference> KEY =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ActionReference.class, 8066L);

    public ActionReference() {
        clear();
    }

    public ActionReference clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    public ActionReference mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ActionReference parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionReference(), data);
    }
}
