/*
 * Holds two strings, a URL and an intent URI, and converts them to and from wire bytes. An empty
 * string counts as absent and is neither written nor sized, so an empty value cannot be told apart
 * from a missing one after a round trip. hasIntent applies the same emptiness test to the intent
 * URI.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What a click on a card opens: an intent in its URI form, or else a URL to view. */
public final class ClickAction extends ExtendableMessageNano<ClickAction> {
    public String url;
    public String intentUri;

    public ClickAction() {
        clear();
    }

    public ClickAction clear() {
        // Both strings start empty, and they must not be set to null, since writeTo,
        // computeSerializedSize and hasIntent call isEmpty on them.
        url = "";
        intentUri = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public boolean hasIntent() {
        return !intentUri.isEmpty();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!url.isEmpty()) {
            output.writeString(1, url);
        }
        if (!intentUri.isEmpty()) {
            output.writeString(2, intentUri);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!url.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, url);
        }
        if (!intentUri.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, intentUri);
        }
        return size;
    }

    @Override
    public ClickAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // When a field occurs more than once, each occurrence replaces the earlier string,
                // so the last one read wins.
                case 10:
                    url = input.readString();
                    break;
                case 18:
                    intentUri = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed bytes make this throw InvalidProtocolBufferNanoException.
     */
    public static ClickAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClickAction(), data);
    }
}
