/*
 * Wraps one optional int64 at field 1, stored boxed so that null means absent. mergeFrom keeps the
 * last value seen for tag 8 and hands other tags to the base class. writeTo and
 * computeSerializedSize both skip a null value.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class LongMessage extends ExtendableMessageNano {
    public Long value;

    public LongMessage() {
        this.value = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // Tag 8 is field 1 as a varint; read as int64 so values beyond the int range
                    // are kept.
                    this.value = Long.valueOf(input.readInt64());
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
        if (this.value != null) {
            output.writeInt64(1, value.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Example: the value 300 needs a two-byte varint plus a one-byte tag, three bytes in all.
        // Negative values always take ten varint bytes.
        return this.value != null ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(1, this.value.longValue()) : computeSerializedSize;
    }
}
