/*
 * Pairs a 64-bit timestamp (field 1) with a name string (field 2), and serves as the detail of
 * Record. The timestamp is carried in fixed 64-bit form rather than as a varint, so its size never
 * depends on its value. Null fields are absent and are skipped when writing and sizing.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TimedName extends ExtendableMessageNano {
    public Long timestamp;
    public String name;

    public TimedName() {
        this.timestamp = null;
        this.name = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tag 9 is field 1 with wire type 1 (64-bit); readRawLittleEndian64 here pairs
                // with writeFixed64 in writeTo.
                case 9:
                    this.timestamp = Long.valueOf(input.readRawLittleEndian64());
                    continue;
                // Tag 18 is field 2, length-delimited; a later occurrence replaces the earlier
                // name.
                case 18:
                    this.name = input.readString();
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
        if (this.timestamp != null) {
            output.writeFixed64(1, this.timestamp.longValue());
        }
        if (this.name != null) {
            output.writeString(2, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.timestamp != null) {
            this.timestamp.longValue();
            // A fixed 64-bit value takes eight bytes after its tag.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        // A set timestamp always adds 9 bytes. A set name adds its tag, its length varint and its
        // UTF-8 bytes.
        return this.name != null ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.name) : computeSerializedSize;
    }
}
