/*
 * Nano protobuf message with one optional int32 field, score (field 1). A presence bit makes
 * parsing, writing and size computation agree on whether the field is sent.
 */
package com.google.android.apps.gsa.search.shared.service.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class ScoreProto extends ExtendableMessageNano {
    /**
     * Bit 0 is set only by mergeFrom. Assigning score directly leaves the bit clear, so writeTo
     * and computeSerializedSize then skip the field.
     */
    private int presenceBits = 0;
    public int score = 0;

    public ScoreProto() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // readTag returns 0 at the end of input, which ends the merge.
                    return this;
                // field 1, varint
                case 8:
                    this.score = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                default:
                    // Other tags are kept as unknown fields so they survive re-serialization. A
                    // false return, as for an end-group tag, stops parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public final boolean hasScore() {
        return (this.presenceBits & 1) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.score);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            // Example: a score of 5 costs 1 tag byte plus 1 varint byte, 2 in all. A negative
            // score is sign-extended to a 10-byte varint, 11 bytes in all.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.score);
        }
        return size;
    }
}
