/*
 * Holds an optional float ratio (field 1) and two optional int32 values (fields 2 and 3). The
 * float travels as four raw little-endian bytes and the ints as varints. Every field is boxed so
 * that null marks it absent. Reading, writing and sizing check the same nulls in the same field
 * order.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class MetricMessage extends ExtendableMessageNano {
    public Float ratio;
    public Integer first;
    public Integer second;

    public MetricMessage() {
        this.ratio = null;
        this.first = null;
        this.second = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tag 13 is field 1 with wire type 5 (32-bit). The raw bits are turned back into a
                // float with Float.intBitsToFloat, mirroring writeFloat in writeTo.
                case 13:
                    this.ratio = Float.valueOf(Float.intBitsToFloat(input.readRawLittleEndian32()));
                    continue;
                // Tags 16 and 24 are fields 2 and 3 as varints; later occurrences overwrite
                // earlier ones.
                case 16:
                    this.first = Integer.valueOf(input.readInt32());
                    continue;
                case 24:
                    this.second = Integer.valueOf(input.readInt32());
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
        if (this.ratio != null) {
            output.writeFloat(1, this.ratio.floatValue());
        }
        if (this.first != null) {
            output.writeInt32(2, this.first.intValue());
        }
        if (this.second != null) {
            output.writeInt32(3, this.second.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // With field 1's one-byte tag, a set ratio always adds 5 bytes, whatever its value.
        if (this.ratio != null) {
            this.ratio.floatValue();
            // A float takes four bytes after its tag.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 4;
        }
        if (this.first != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.first.intValue());
        }
        // Each int adds its tag plus its varint: 1 in field 2 costs 2 bytes, and a negative value
        // costs 11.
        return this.second != null ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.second.intValue()) : computeSerializedSize;
    }
}
