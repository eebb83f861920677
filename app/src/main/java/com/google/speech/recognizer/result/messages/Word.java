/*
 * Holds a word's text and a float stability, each with its own presence bit in fieldFlags, and
 * keeps unknown fields through the superclass. Each field is written only when its bit is set, so
 * a set value of "" or 0 is still sent. The float is handled as raw fixed32: computeSerializedSize
 * counts a tag plus 4 bytes, and mergeFrom reads 4 little-endian bytes and reinterprets them as a
 * float.
 */
package com.google.speech.recognizer.result.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * One word of a partial result: its text (field 1) and how stable it is, from 0 to 1 (field 2).
 * Bit 1 of fieldFlags marks the text as set, bit 2 the stability.
 */
public final class Word extends ExtendableMessageNano {
    private static volatile Word[] cachedEmptyArray;

    public static Word[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Word[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Code that assigns text or stability directly must also set the matching bit here, or the
     * value is not serialized.
     */
    public int fieldFlags;
    public String text = "";
    public float stability;

    public Word() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    public boolean hasText() {
        return (fieldFlags & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((fieldFlags & 1) != 0) {
            output.writeString(1, text);
        }
        if ((fieldFlags & 2) != 0) {
            output.writeFloat(2, stability);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((fieldFlags & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        if ((fieldFlags & 2) != 0) {
            // A float always encodes as 4 bytes after its tag, whatever its value.
            size += CodedOutputByteBufferNano.computeTagSize(2) + 4;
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
                    fieldFlags |= 1;
                    break;
                // 21 is field 2 with the 32-bit fixed wire type; the bits are reinterpreted rather
                // than converted, so the value round-trips exactly.
                case 21:
                    stability = Float.intBitsToFloat(input.readRawLittleEndian32());
                    fieldFlags |= 2;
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
