/*
 * Carries an action type and an event id for logging as fields 1 and 2, leaving out a type of 0
 * and an empty id. Any other field read is kept and written back unchanged by the superclass.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the search server gives to log with the events of an action answer: the type of the action and the id of the event that produced it.
 */
public final class ActionEventInfo extends ExtendableMessageNano<ActionEventInfo> {
    public int actionType;
    public String eventId;

    public ActionEventInfo() {
        clear();
    }

    /**
     * Resetting unknownFieldData drops extensions as well, and a cachedSize of -1 makes the size
     * be computed again when next asked.
     */
    public ActionEventInfo clear() {
        actionType = 0;
        eventId = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (actionType != 0) {
            output.writeInt32(1, actionType);
        }
        // writeTo and computeSerializedSize test the same conditions; if one changed alone, the
        // size used to frame a nested copy would not match its bytes.
        if (!eventId.equals("")) {
            output.writeString(2, eventId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, actionType);
        }
        if (!eventId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, eventId);
        }
        return size;
    }

    @Override
    public ActionEventInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    actionType = input.readInt32();
                    break;
                case 18:
                    // An event id of "abc" takes 5 bytes: tag 18, length 3 and the three
                    // characters.
                    eventId = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionEventInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionEventInfo(), data);
    }
}
