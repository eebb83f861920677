/*
 * Two optional strings: key at field 1 and label at field 2, each length-delimited. A null string
 * is absent. mergeFrom assigns each string as its tag arrives, with the last occurrence winning,
 * and writing and sizing emit key then label only when non-null.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class StringPair extends ExtendableMessageNano {
    public String key;
    public String label;

    public StringPair() {
        // Null, not the empty string, marks absence; an empty string is still written as a tag and
        // a zero length.
        this.key = null;
        this.label = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.key = input.readString();
                    continue;
                case 18:
                    this.label = input.readString();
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
        if (this.key != null) {
            output.writeString(1, this.key);
        }
        if (this.label != null) {
            output.writeString(2, this.label);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.key != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        // computeStringSize counts the tag, the length varint and the UTF-8 bytes: a key of "ab"
        // costs 1 + 1 + 2 = 4 bytes.
        return this.label != null ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.label) : computeSerializedSize;
    }
}
