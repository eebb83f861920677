package com.google.serial.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * An attachment of a MessageTwo, repeated under field 3. No field of it is read or set by its callers, so every field that arrives is kept as
 * unknown field data and written back unchanged.
 */
public final class Attachment extends ExtendableMessageNano {
    private static volatile Attachment[] cachedEmptyArray;

    public static Attachment[] getEmptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Attachment[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public Attachment() {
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
