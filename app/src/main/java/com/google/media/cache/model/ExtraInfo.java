package com.google.media.cache.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Extra information of a MediaEntry, field 24. No field of it is read or set by its callers, so every field that arrives is kept as
 * unknown field data and written back unchanged.
 */
public final class ExtraInfo extends ExtendableMessageNano {
    private static volatile ExtraInfo[] cachedEmptyArray;

    public static ExtraInfo[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new ExtraInfo[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public ExtraInfo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
