/*
 * Declares no fields of its own: mergeFrom hands every tag to storeUnknownField, and writeTo and
 * computeSerializedSize defer wholly to the base class. Every field read is therefore held as raw
 * bytes and written back as is. Empty input gives a message that serializes to no bytes.
 */
package com.google.speech.user.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The user information part of a logged speech request. Its fields are kept as they arrive and
 * written back unchanged.
 */
public final class UserInfoMessage extends ExtendableMessageNano<UserInfoMessage> {

    public UserInfoMessage() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public final UserInfoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Returns false only on an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
