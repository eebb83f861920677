/*
 * A nano protobuf message with one int32 field, argumentId (field 1), sent only when nonzero.
 * Everything else it carries passes through the base class as extensions or unknown fields, which
 * are kept on reading and written after argumentId.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A change of the action's dialog state that concerns one argument (argumentId). What to prompt
 * for travels as extensions (such as ProviderPromptData).
 */
public final class StateChange extends ExtendableMessageNano<StateChange> {
    public int argumentId;

    public StateChange() {
        clear();
    }

    public StateChange clear() {
        argumentId = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An argumentId of 0 is not written and reads back as 0, so 0 cannot be told apart from
        // absent.
        if (argumentId != 0) {
            output.writeInt32(1, argumentId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (argumentId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, argumentId);
        }
        return size;
    }

    @Override
    public StateChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0). A later occurrence replaces an earlier
                // one.
                case 8:
                    argumentId = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StateChange parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StateChange(), data);
    }
}
