/*
 * Serialises a value reference as three optional fields. bitField0 tracks whether argumentId is
 * present, so id 0 can be told apart from no id, while valueType and allowEmpty count as unset
 * when they are zero or false. hasArgumentId and setArgumentId read and set that bit, clear drops
 * it, and mergeFrom sets it whenever field 1 is read. The class is not final, so subclasses share
 * this wire form.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A reference to a value an action needs: an argument of the action by id (argumentId), or,
 * without one, a value of the request itself by type (valueType). allowEmpty lets an argument
 * without a value resolve to an empty string.
 */
public class ActionArgs extends ExtendableMessageNano<ActionArgs> {
    /**
     * Bit 1 records that argumentId was set or parsed, even when its value is 0.
     */
    private int bitField0;

    public int argumentId;
    public int valueType;
    public boolean allowEmpty;

    public ActionArgs() {
        clear();
    }

    public boolean hasArgumentId() {
        return (bitField0 & 1) != 0;
    }

    /**
     * setArgumentId(0) still writes field 1: tag 8 and one zero byte, 2 bytes in all.
     */
    public ActionArgs setArgumentId(int value) {
        argumentId = value;
        bitField0 |= 1;
        return this;
    }

    public ActionArgs clear() {
        bitField0 = 0;
        argumentId = 0;
        valueType = 0;
        allowEmpty = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, argumentId);
        }
        // A valueType of 0 is never written, so it reads back as the same default.
        if (valueType != 0) {
            output.writeInt32(2, valueType);
        }
        if (allowEmpty) {
            output.writeBool(3, allowEmpty);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, argumentId);
        }
        if (valueType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, valueType);
        }
        if (allowEmpty) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, allowEmpty);
        }
        return size;
    }

    @Override
    public ActionArgs mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint; like setArgumentId, reading it marks the id as
                    // present.
                    argumentId = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 16:
                    valueType = input.readInt32();
                    break;
                case 24:
                    allowEmpty = input.readBool();
                    break;
                default:
                    // Unrecognised fields, extensions among them, are kept and re-emitted by
                    // super.writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionArgs parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionArgs(), data);
    }
}
