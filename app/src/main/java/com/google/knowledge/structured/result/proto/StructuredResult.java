/*
 * Serializes each of the two fields only when its bit in bitField0 is set, so a marked empty
 * typeName or payload is still written, and a field assigned directly without its bit is not.
 * mergeFrom sets the matching bit for each field it reads. Any other field goes to the base
 * class's unknown-field store, which super.writeTo emits after the known fields. parseFrom builds
 * a fresh instance and merges the whole byte array into it.
 */
package com.google.knowledge.structured.result.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A structured answer (such as a knowledge card) that a search response carried: the type of the
 * view that shows it and its serialized payload (bitField0 marks them set: 1 the type, 2 the
 * payload). Other fields are kept as read and written back.
 */
public final class StructuredResult extends ExtendableMessageNano<StructuredResult> {
    public int bitField0;
    public String typeName = "";
    public byte[] payload = new byte[0];

    public StructuredResult() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeString(1, typeName);
        }
        if ((bitField0 & 2) != 0) {
            output.writeBytes(2, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size, which covers the stored unknown fields, then adds each marked
        // field's tag, length prefix and bytes, matching what writeTo emits.
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, typeName);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        }
        return size;
    }

    @Override
    public StructuredResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field << 3) | wire type: 10 is (1 << 3) | 2 and 18 is (2 << 3) | 2,
                // both length-delimited; a later occurrence of either field replaces the earlier
                // value.
                case 10:
                    typeName = input.readString();
                    bitField0 |= 1;
                    break;
                case 18:
                    payload = input.readBytes();
                    bitField0 |= 2;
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
     * Throws if the bytes do not form a well-formed message.
     */
    public static StructuredResult parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StructuredResult(), data);
    }
}
