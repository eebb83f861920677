/*
 * Holds three strings whose presence bits callers set directly, because presenceBits is public and
 * there are no setters. writeTo and computeSerializedSize emit each string only when its bit is
 * set, and mergeFrom sets the bit for each field it reads. Unknown fields are dropped.
 */
package com.google.speech.recognizer.context.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The text around and inside a selection that the user speaks over: textBefore (field 1),
 * textAfter (2) and selectedText (3). Bits 1, 2 and 4 of presenceBits tell which are set.
 */
public final class SelectionContext extends MessageNano {
    /**
     * A field assigned without its bit is not serialized. For example, with presenceBits 0 a
     * textAfter set alone writes nothing, while presenceBits 6 writes textAfter and selectedText.
     */
    public int presenceBits;
    public String textBefore = "";
    public String textAfter = "";
    public String selectedText = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, textBefore);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(2, textAfter);
        }
        if ((presenceBits & 4) != 0) {
            output.writeString(3, selectedText);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Uses the same bit tests as writeTo so the computed size matches the bytes written.
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, textBefore);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, textAfter);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, selectedText);
        }
        return size;
    }

    @Override
    public SelectionContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    textBefore = input.readString();
                    presenceBits |= 1;
                    break;
                case 18:
                    textAfter = input.readString();
                    presenceBits |= 2;
                    break;
                // Tag 26 is field 3 (3 * 8 + 2), the selected text, which sets bit 4.
                case 26:
                    selectedText = input.readString();
                    presenceBits |= 4;
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
