/*
 * Holds an int action type and a nested ActionPayload of details, and converts them to and from
 * the protobuf wire format. writeTo and computeSerializedSize skip a zero action type and a null
 * details message. mergeFrom reads field 1 as a raw varint and merges field 2 into any existing
 * details.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Names the entry action that a choice on a card records: its action type, and the details that
 * go with it.
 */
public final class ActionSelector extends ExtendableMessageNano<ActionSelector> {
    public int actionType;
    public ActionPayload actionDetails;

    public ActionSelector() {
        clear();
    }

    public final ActionSelector clear() {
        this.actionType = 0;
        this.actionDetails = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An action type of 0 is not written, so after parsing it cannot be told apart from an
        // absent field.
        if (this.actionType != 0) {
            output.writeInt32(1, this.actionType);
        }
        if (this.actionDetails != null) {
            output.writeMessage(2, this.actionDetails);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.actionType);
        }
        if (this.actionDetails != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.actionDetails);
        }
        return size;
    }

    @Override
    public final ActionSelector mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint; the low 32 bits of the value become
                    // actionType, and a later occurrence overwrites it.
                    this.actionType = input.readRawVarint32();
                    break;
                case 18:
                    // An existing payload is reused, so two field-2 occurrences merge their
                    // unknown fields into one ActionPayload.
                    if (this.actionDetails == null) {
                        this.actionDetails = new ActionPayload();
                    }
                    input.readMessage(this.actionDetails);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionSelector parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionSelector(), data);
    }
}
