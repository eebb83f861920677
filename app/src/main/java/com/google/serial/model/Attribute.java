package com.google.serial.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * An attribute of a MessageOne, repeated under field 16. No field of it is read or set by its callers, so every field that arrives is kept as
 * unknown field data and written back unchanged.
 */
public final class Attribute extends ExtendableMessageNano {
    private static volatile Attribute[] cachedEmptyArray;

    public static Attribute[] getEmptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Attribute[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public Attribute() {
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
