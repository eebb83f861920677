/*
 * Holds one text string and converts it to and from the protobuf wire format; isValid reports
 * whether there is any text. Empty text is neither written nor counted, so it parses back as the
 * empty string that clear sets.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A text that a card shows, such as a content description; a text resolver turns it into display text. */
public final class FormattedText extends ExtendableMessageNano<FormattedText> {
    public String text;

    public FormattedText() {
        clear();
    }

    /** Whether the text holds anything to show or fill. */
    public boolean isValid() {
        // A new or cleared instance holds the empty string and so returns false; null, which only
        // a direct field assignment can produce, also returns false.
        return text != null && !text.isEmpty();
    }

    public FormattedText clear() {
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // text must be non-null here because isEmpty is called on it; the same holds for
        // computeSerializedSize.
        if (!text.isEmpty()) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!text.isEmpty()) {
            // A 4-character ASCII text takes 1 tag byte, 1 length byte and 4 bytes of UTF-8, 6 in
            // all.
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        return size;
    }

    @Override
    public FormattedText mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1, length-delimited; a later occurrence replaces the text.
                    text = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FormattedText parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FormattedText(), data);
    }
}
