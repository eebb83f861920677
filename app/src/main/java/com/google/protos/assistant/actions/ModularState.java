/*
 * Stores the candidate a modular action last prompted with as field 1 of a nano message, so the
 * state can be saved as bytes and read back.
 */
package com.google.protos.assistant.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The stored state of a modular action: the candidate it last prompted with.
 */
public final class ModularState extends ExtendableMessageNano<ModularState> {
    /**
     * Null when no prompt is stored. The message then writes only its unknown fields.
     */
    public Candidate candidate;

    public ModularState() {
        clear();
    }

    public ModularState clear() {
        candidate = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (candidate != null) {
            output.writeMessage(1, candidate);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (candidate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, candidate);
        }
        return size;
    }

    @Override
    public ModularState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reuses an existing candidate, so a second field-1 record merges into it
                    // instead of replacing it.
                    if (candidate == null) {
                        candidate = new Candidate();
                    }
                    input.readMessage(candidate);
                    break;
                default:
                    // Other tags are kept in unknownFieldData for super.writeTo. A false result
                    // stops reading.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a fresh, cleared state. Bad bytes raise InvalidProtocolBufferNanoException.
     */
    public static ModularState parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModularState(), data);
    }
}
