/*
 * Four optional int32 values at fields 1 to 4, each a varint. mergeFrom assigns each field as its
 * tag arrives, with the last occurrence winning, and passes other tags to the base class. writeTo
 * emits the non-null fields in number order, then the unknown fields. computeSerializedSize sums
 * tag and varint sizes under the same null checks.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class QuadInt extends ExtendableMessageNano {
    public Integer first;
    public Integer second;
    public Integer third;
    public Integer fourth;

    public QuadInt() {
        this.first = null;
        this.second = null;
        this.third = null;
        this.fourth = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits, combined with wire type 0:
            // field 4 gives 4 << 3 = 32.
            switch (tag) {
                case 0:
                    // Tag 0 signals end of input and leads to the return below.
                    break;
                case 8:
                    this.first = Integer.valueOf(input.readInt32());
                    continue;
                case 16:
                    this.second = Integer.valueOf(input.readInt32());
                    continue;
                case 24:
                    this.third = Integer.valueOf(input.readInt32());
                    continue;
                case 32:
                    this.fourth = Integer.valueOf(input.readInt32());
                    continue;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.first != null) {
            output.writeInt32(1, this.first.intValue());
        }
        if (this.second != null) {
            output.writeInt32(2, this.second.intValue());
        }
        if (this.third != null) {
            output.writeInt32(3, this.third.intValue());
        }
        if (this.fourth != null) {
            output.writeInt32(4, this.fourth.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.first != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.first.intValue());
        }
        if (this.second != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.second.intValue());
        }
        if (this.third != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.third.intValue());
        }
        // Example: all four fields set to 1 cost 4 × (1 tag byte + 1 value byte) = 8 bytes, plus
        // any unknown fields.
        return this.fourth != null ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, this.fourth.intValue()) : computeSerializedSize;
    }
}
