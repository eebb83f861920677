/*
 * Wraps one optional TargetIdentifier message as field 1 and converts it to and from wire bytes. A
 * null identifier means absent and is neither written nor counted in the size, and unrecognized
 * fields are kept by the extendable base and written back after it.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What an entry action acts on, named by its identifier. */
public final class ActionTarget extends ExtendableMessageNano<ActionTarget> {
    public TargetIdentifier identifier;

    public ActionTarget() {
        clear();
    }

    public ActionTarget clear() {
        identifier = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (identifier != null) {
            output.writeMessage(1, identifier);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (identifier != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, identifier);
        }
        return size;
    }

    @Override
    public ActionTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field 1 merges into the same identifier instead of replacing it,
                    // as protobuf does for singular messages, so later values override earlier
                    // ones field by field.
                    if (identifier == null) {
                        identifier = new TargetIdentifier();
                    }
                    input.readMessage(identifier);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws if the bytes are not a valid message; fields missing from the bytes keep the defaults
     * set by clear().
     */
    public static ActionTarget parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionTarget(), data);
    }
}
