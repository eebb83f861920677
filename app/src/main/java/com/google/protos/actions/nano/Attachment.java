/*
 * Attachment is a nano protobuf message with no fields of its own. mergeFrom hands every field it
 * reads to the base class, which keeps it as unknown or extension data. writeTo and
 * computeSerializedSize emit only what the base class holds, so the bytes a message was parsed
 * from are written back.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A value of an argument that can be attached to what the action sends. Its content travels as
 * extensions for its kind.
 */
public final class Attachment extends ExtendableMessageNano<Attachment> {

    public Attachment() {
        clear();
    }

    /**
     * With no fields to reset, clearing drops the stored unknown and extension data and the cached
     * size, after which the message writes zero bytes.
     */
    public Attachment clear() {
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

    @Override
    public Attachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Every nonzero tag lands here, so all attachment content is kept for
                // super.writeTo and for extension lookups.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Attachment parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Attachment(), data);
    }
}
