package com.google.speech.recognizer.result.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * One hypothesis of a recognition result: its text (field 1).
 */
public final class Hypothesis extends ExtendableMessageNano {
    private static volatile Hypothesis[] cachedEmptyArray;

    public static Hypothesis[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Hypothesis[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public int presenceBits;
    public String text = "";

    public Hypothesis() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    public boolean hasText() {
        return (presenceBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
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
                    text = input.readString();
                    presenceBits |= 1;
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
