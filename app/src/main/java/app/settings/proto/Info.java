package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The nested message of Envelope's field 2 and FlagInfo's field 2.
 * No caller reads a field of it, so it has no known fields:
 * everything read is kept as
 * unknown fields and written back by the inherited writeTo.
 */
public final class Info extends ExtendableMessageNano {
    public Info() {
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
