/*
 * A message with no fields of its own, used as an extension value. EXTENSION lets callers attach
 * or read it on an EntityIdentifier through the base class's extension API. In createMessageTyped,
 * 11 is the protobuf message field type and the tag 8002 is 1000<<3|2, field 1000 as a
 * length-delimited field. Any content it has is kept only as unknown data and written back
 * unchanged.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Extension of an EntityIdentifier recording that the user chose that entity; it is carried over
 * to the same entity when the provider list is replaced.
 */
public final class UserChoice extends ExtendableMessageNano<UserChoice> {
    /** The EntityIdentifier extension field 1000 holding this message. */
    public static final com.google.protobuf.nano.Extension<EntityIdentifier, UserChoice> EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, UserChoice.class, 8002L);


    public UserChoice() {
        clear();
    }

    public UserChoice clear() {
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
     * Every tag is stored by storeUnknownField, so an instance holding nothing serializes to zero
     * bytes and is still carried as a present extension field.
     */
    @Override
    public UserChoice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static UserChoice parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserChoice(), data);
    }
}
