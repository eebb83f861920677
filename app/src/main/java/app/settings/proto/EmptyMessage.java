/*
 * A message with no declared fields. mergeFrom hands every non-zero tag to the base class, which
 * keeps it as unknown field data, and stops at tag 0 or when the base class rejects a tag. Writing
 * is left to the inherited methods.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class EmptyMessage extends ExtendableMessageNano {
    public EmptyMessage() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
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
}
