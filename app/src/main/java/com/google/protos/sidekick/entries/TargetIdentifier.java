/*
 * Carries one optional string, key, as field 1 of a nano protocol buffer message, with presence in
 * bit 1 of bitField0. setKey sets both the value and the bit. writeTo and computeSerializedSize
 * emit key only when the bit is set, and mergeFrom sets the bit whenever tag 10 arrives.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Names the target of an action; key identifies the card it belongs to. */
public final class TargetIdentifier extends ExtendableMessageNano<TargetIdentifier> {
    /**
     * Empty after clear(). A key assigned directly, without setKey, leaves the bit clear and is
     * not serialized.
     */
    public String key;
    /** Presence bits: 1 key. */
    public int bitField0;

    public TargetIdentifier() {
        clear();
    }

    public TargetIdentifier clear() {
        key = "";
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public boolean hasKey() {
        return (bitField0 & 1) != 0;
    }

    public TargetIdentifier setKey(String value) {
        key = value;
        bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeString(1, key);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            // For key "abc" this adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        return size;
    }

    @Override
    public TargetIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field-1 record replaces the earlier key.
                    key = input.readString();
                    bitField0 |= 1;
                    break;
                default:
                    // Other tags go to unknownFieldData; a false return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TargetIdentifier parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TargetIdentifier(), data);
    }
}
