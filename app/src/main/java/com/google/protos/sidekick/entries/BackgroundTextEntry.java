/*
 * Wraps one optional FormattedText as field 1 and converts it to and from wire bytes, with null
 * standing for absent. parseFrom builds a fresh instance, and mergeFrom reads tags until the input
 * ends, storing unrecognized ones so that writeTo can emit them again after the text.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.FormattedText;

import java.io.IOException;

/** The one line of text that a background text card shows. */
public final class BackgroundTextEntry extends ExtendableMessageNano<BackgroundTextEntry> {
    public FormattedText text;

    public BackgroundTextEntry() {
        clear();
    }

    public BackgroundTextEntry clear() {
        // Clearing sets text to null rather than to an empty FormattedText, so callers must check
        // for null before reading it.
        text = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (text != null) {
            output.writeMessage(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The message size counts the tag and the length prefix as well as the nested bytes.
        if (text != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, text);
        }
        return size;
    }

    @Override
    public BackgroundTextEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The object is created only for the first tag-10 field; later occurrences
                    // merge into it.
                    if (text == null) {
                        text = new FormattedText();
                    }
                    input.readMessage(text);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BackgroundTextEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BackgroundTextEntry(), data);
    }
}
