package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * An entry of Settings2's repeated field 5.
 * No caller reads a field of it, so it has no known fields:
 * everything read is kept as
 * unknown fields and written back by the inherited writeTo.
 */
public final class Item extends ExtendableMessageNano {
    private static volatile Item[] emptyArrayCache;

    public Item() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    // Shared empty array, created lazily under the library's init lock.
    public static Item[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Item[0];
                }
            }
        }
        return emptyArrayCache;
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
