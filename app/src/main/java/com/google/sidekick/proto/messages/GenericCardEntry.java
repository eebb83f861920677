/*
 * A protobuf nano message of two strings, title as field 1 and text as field 2. Both default to
 * the empty string and are written only when non-empty. The setters return this so calls can be
 * chained, and mergeFrom reads tags 10 and 18, keeping the last value of each.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A plain card of a title and a text (an entry of type 11 carries it). */
public final class GenericCardEntry extends ExtendableMessageNano<GenericCardEntry> {
    public String title;
    public String text;

    public GenericCardEntry() {
        clear();
    }

    public GenericCardEntry clear() {
        title = "";
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * There is no null check here. writeTo and computeSerializedSize call isEmpty on both strings,
     * so they need a non-null value by the time the message is sized or written.
     */
    public GenericCardEntry setTitle(String value) {
        title = value;
        return this;
    }

    public GenericCardEntry setText(String value) {
        text = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.isEmpty()) {
            output.writeString(1, title);
        }
        if (!text.isEmpty()) {
            output.writeString(2, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: title "Hi" with empty text gives 1 tag byte + 1 length byte + 2 = 4 bytes, and
        // the text adds nothing.
        if (!title.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!text.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, text);
        }
        return size;
    }

    @Override
    public GenericCardEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // readString decodes the UTF-8 bytes, so the field holds the decoded text.
                    title = input.readString();
                    break;
                case 18:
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

    public static GenericCardEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GenericCardEntry(), data);
    }
}
