/*
 * Three optional int32 values at fields 1, 2 and 3, each read and written as a varint. A null
 * field is absent from the wire. When merging, a later occurrence of the same tag overwrites the
 * earlier value. Pair2 holds one of these as its right part.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class IntTriple extends ExtendableMessageNano {
    public Integer first;
    public Integer second;
    public Integer third;

    public IntTriple() {
        this.first = null;
        this.second = null;
        this.third = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint).
            switch (tag) {
                case 0:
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
        // Fields are emitted in number order, and only when non-null, the same conditions
        // computeSerializedSize uses.
        if (this.first != null) {
            output.writeInt32(1, this.first.intValue());
        }
        if (this.second != null) {
            output.writeInt32(2, this.second.intValue());
        }
        if (this.third != null) {
            output.writeInt32(3, this.third.intValue());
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
        // computeInt32Size counts the tag plus the varint. The value 5 in field 3 costs 1 + 1 = 2
        // bytes, while a negative value is sign-extended to ten varint bytes and costs 11.
        return this.third != null ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.third.intValue()) : computeSerializedSize;
    }
}
