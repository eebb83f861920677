package com.google.protos.actions.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One provider entry that an action can be carried out by. Its details travel as extensions
 * (such as VoiceInteractionInfo), which the message keeps and writes back.
 */
public final class ActionEntry extends ExtendableMessageNano<ActionEntry> {

    /** The id of the action candidate that this entry carries out (field 1). */
    public int entityId;

    /** The name of the provider as shown to the user (field 2). */
    public String label;

    public ActionEntry() {
        clear();
    }

    public ActionEntry clear() {
        entityId = 0;
        label = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entityId != 0) {
            output.writeInt32(1, entityId);
        }
        if (!label.equals("")) {
            output.writeString(2, label);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entityId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, entityId);
        }
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, label);
        }
        return size;
    }

    @Override
    public ActionEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                entityId = input.readRawVarint32();
                continue;
            }
            if (tag == 18) {
                label = input.readString();
                continue;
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
