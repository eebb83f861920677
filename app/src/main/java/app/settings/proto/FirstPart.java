package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The nested message of Pair2's field 1.
 * No caller reads a field of it, so it has no known fields:
 * everything read is kept as
 * unknown fields and written back by the inherited writeTo.
 */
public final class FirstPart extends ExtendableMessageNano {
    public FirstPart() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
