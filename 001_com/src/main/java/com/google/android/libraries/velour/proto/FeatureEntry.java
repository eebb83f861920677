package com.google.android.libraries.velour.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/** One feature of a plugin jar: its id (field 1) and the class that implements it (field 2). */
public final class FeatureEntry extends ExtendableMessageNano {
    private static volatile FeatureEntry[] cachedEmptyArray;
    public String id;
    public String className;
    /** Which of the fields were set: bit 1 id, bit 2 class name. */
    public int presenceBits;

    public static FeatureEntry[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new FeatureEntry[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public FeatureEntry() {
        id = "";
        className = "";
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!className.equals("")) {
            output.writeString(2, className);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!className.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, className);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    className = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
