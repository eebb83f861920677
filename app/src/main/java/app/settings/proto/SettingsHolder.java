/*
 * Wraps a single Settings2 as field 1, so that a Settings2 can be read or written as one
 * length-delimited submessage. mergeFrom creates the Settings2 on the first tag 10 and merges
 * later occurrences into it, which appends to its repeated lists. Other tags stay as unknown
 * fields.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class SettingsHolder extends ExtendableMessageNano {
    public Settings2 settings;

    public SettingsHolder() {
        this.settings = null;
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
                    if (this.settings == null) {
                        this.settings = new Settings2();
                    }
                    input.readMessage(this.settings);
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
        if (this.settings != null) {
            output.writeMessage(1, this.settings);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Absent settings add nothing. Present settings add the tag, the length prefix and the
        // nested size, the same bytes that writeTo emits.
        return this.settings != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, this.settings) : computeSerializedSize;
    }
}
