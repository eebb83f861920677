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

    /** Sets the entry's extension under key. */
    public final <T> ActionEntry put(com.google.protobuf.nano.Extension<ActionEntry, T> key, T value) {
        return setExtension(key, value);
    }

    /**
     * Names the entry after an action: the name is its label and its key, the id of an app
     * endpoint of that name.
     */
    public final ActionEntry setDefaultName(String name) {
        label = name;
        com.google.protos.actions.arguments.AppEndpoint endpoint =
                new com.google.protos.actions.arguments.AppEndpoint();
        endpoint.endpointId = name;
        endpoint.bitField0 |= 1;
        return setExtension(com.google.protos.actions.arguments.AppEndpoint.appEndpoint, endpoint);
    }

    public static ActionEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionEntry(), data);
    }
}
