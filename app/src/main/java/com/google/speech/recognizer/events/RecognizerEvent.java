/*
 * Carries the answer and recognized text of a recognizer event as a nano protobuf message.
 * mergeFrom reads a nested ActionResponse from field 1 and a string from field 2. writeTo and
 * computeSerializedSize emit the response when it is non-null and the text when it is non-empty,
 * and parseFrom builds a fresh message from bytes. Unknown tags are kept and written after the
 * known fields.
 */
package com.google.speech.recognizer.events;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.action.response.nano.types.ActionResponse;

import java.io.IOException;

/**
 * An endpoint event of the recognizer (speech started or ended, or none was heard), which the
 * recognition listeners get: the server's answer when one came with it, and the recognized text.
 */
public final class RecognizerEvent extends ExtendableMessageNano<RecognizerEvent> {
    public ActionResponse actionResponse;
    public String resultText;

    public RecognizerEvent() {
        clear();
    }

    public RecognizerEvent clear() {
        actionResponse = null;
        // resultText must stay non-null, because writeTo and computeSerializedSize call equals on
        // it.
        resultText = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (actionResponse != null) {
            output.writeMessage(1, actionResponse);
        }
        if (!resultText.equals("")) {
            output.writeString(2, resultText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (actionResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, actionResponse);
        }
        if (!resultText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, resultText);
        }
        return size;
    }

    @Override
    public RecognizerEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field 1 in the input merges into the same ActionResponse instead of
                    // replacing it.
                    if (actionResponse == null) {
                        actionResponse = new ActionResponse();
                    }
                    input.readMessage(actionResponse);
                    break;
                case 18:
                    resultText = input.readString();
                    break;
                default:
                    // Stores unknown fields for super.writeTo; reading ends on tag 0 or when this
                    // call returns false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecognizerEvent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecognizerEvent(), data);
    }
}
