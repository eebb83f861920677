/*
 * Holds one argument constraint as a nano protobuf message: the constructor clears it,
 * setArgumentId and the public fields fill it, and writeTo, computeSerializedSize and mergeFrom
 * carry it to and from wire fields 1 and 2. Only argumentId has a presence bit in bitField0, so an
 * id of 0 can still be sent, while required is sent only when true.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A condition an argument of the action must meet for a candidate to apply: the argument
 * (argumentId; a constraint without one always holds) and whether it is required even while the
 * action is partial.
 */
public final class ArgumentConstraint extends ExtendableMessageNano<ArgumentConstraint> {
    /**
     * Bit 1 records that argumentId was set by setArgumentId or read by mergeFrom; clear resets
     * it, and both serializers test it before touching argumentId.
     */
    private int bitField0;

    /**
     * Assigning this field directly leaves bit 1 unset, so writeTo and computeSerializedSize leave
     * it out; setArgumentId sets the value and the bit together.
     */
    public int argumentId;
    public boolean required;

    public ArgumentConstraint() {
        clear();
    }

    public boolean hasArgumentId() {
        return (bitField0 & 1) != 0;
    }

    public ArgumentConstraint setArgumentId(int value) {
        argumentId = value;
        bitField0 |= 1;
        return this;
    }

    public ArgumentConstraint clear() {
        bitField0 = 0;
        argumentId = 0;
        required = false;
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so it is worked out again after the
        // reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, argumentId);
        }
        if (required) {
            output.writeBool(2, required);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, argumentId);
        }
        if (required) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, required);
        }
        return size;
    }

    @Override
    public ArgumentConstraint mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); reading it also sets the
                // presence bit, so an id of 0 read here is written back out.
                case 8:
                    argumentId = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 16:
                    required = input.readBool();
                    break;
                default:
                    // storeUnknownField keeps fields this class does not know in unknownFieldData
                    // for super.writeTo to emit; a false return, as on an end-group tag, ends the
                    // read of this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ArgumentConstraint parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArgumentConstraint(), data);
    }
}
