/*
 * Pairs an optional boolean flag (field 1, varint) with an optional Info submessage (field 2). A
 * null field means absent. mergeFrom sets fields as their tags arrive, and writeTo and
 * computeSerializedSize skip the nulls in the same field order. Unknown fields are kept by the
 * base class.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class FlagInfo extends ExtendableMessageNano {
    public Boolean enabled;
    public Info info;

    public FlagInfo() {
        // Boxed so that unset differs from false: a flag set to false is still written as a tag
        // and one byte.
        this.enabled = null;
        this.info = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tag 8 is field 1 as a varint; a repeated occurrence overwrites the earlier
                // value.
                case 8:
                    this.enabled = Boolean.valueOf(input.readBool());
                    continue;
                case 18:
                    // An Info that already exists is merged into rather than replaced, so its
                    // fields from earlier occurrences survive unless overwritten.
                    if (this.info == null) {
                        this.info = new Info();
                    }
                    input.readMessage(this.info);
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
        if (this.enabled != null) {
            output.writeBool(1, this.enabled.booleanValue());
        }
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.enabled != null) {
            this.enabled.booleanValue();
            // A bool takes one byte after its tag.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 1;
        }
        // The flag costs computeTagSize(1) + 1 = 2 bytes whatever its value. Info adds its tag,
        // length prefix and nested size, matching what writeTo emits.
        return this.info != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, this.info) : computeSerializedSize;
    }
}
