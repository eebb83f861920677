/*
 * Holds the two texts of one prompt, treating an empty string as absent. writeTo and
 * computeSerializedSize leave out each text that is empty, and mergeFrom keeps the last value read
 * for each tag. Unknown fields and extensions are stored by the base class and written back.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One prompt offered for an argument: the text shown and the text spoken.
 */
public final class PromptItem extends ExtendableMessageNano<PromptItem> {
    public String displayText;
    public String spokenText;

    public PromptItem() {
        clear();
    }

    /**
     * Both texts must stay non-null: writeTo and computeSerializedSize call equals on them
     * directly, so a null text throws NullPointerException there.
     */
    public PromptItem clear() {
        displayText = "";
        spokenText = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty text is skipped, so a prompt with both texts empty serialises to nothing beyond
        // its unknown fields.
        if (!displayText.equals("")) {
            output.writeString(1, displayText);
        }
        if (!spokenText.equals("")) {
            output.writeString(2, spokenText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!displayText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, displayText);
        }
        if (!spokenText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, spokenText);
        }
        return size;
    }

    @Override
    public PromptItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a repeated tag
                // overwrites the earlier value.
                case 10:
                    displayText = input.readString();
                    break;
                case 18:
                    spokenText = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PromptItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PromptItem(), data);
    }
}
