/*
 * Attaches a PromptItem to a StateChange as its extension (tag 8042, field 1005 length-delimited).
 * The single nested prompt is written when non-null and counted by computeSerializedSize under the
 * same test. mergeFrom creates the prompt on the first field 1 and merges later copies into it.
 * Unknown fields and extensions are stored by the base class and written back.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.StateChange;

import java.io.IOException;

/**
 * Extension of a StateChange: the prompt to show and speak when a provider must be chosen.
 */
public final class ProviderPromptData extends ExtendableMessageNano<ProviderPromptData> {
    /** The StateChange extension field holding this message. */
    public static final com.google.protobuf.nano.Extension<StateChange, ProviderPromptData> providerPrompt =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ProviderPromptData.class, 8042L);

    /**
     * null means no prompt. A non-null prompt is written even when both its texts are empty, as
     * tag 10 with length 0.
     */
    public PromptItem prompt;

    public ProviderPromptData() {
        clear();
    }

    public ProviderPromptData clear() {
        prompt = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (prompt != null) {
            output.writeMessage(1, prompt);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (prompt != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, prompt);
        }
        return size;
    }

    @Override
    public ProviderPromptData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field 1 merges into the first: texts present in the later copy
                    // replace the earlier ones, and the others stay.
                    if (prompt == null) {
                        prompt = new PromptItem();
                    }
                    input.readMessage(prompt);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ProviderPromptData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProviderPromptData(), data);
    }
}
