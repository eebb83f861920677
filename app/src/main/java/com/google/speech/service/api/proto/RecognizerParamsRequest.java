/*
 * Wraps one optional nested RecognizerParams message in field 1. Presence is a null test: writeTo
 * and computeSerializedSize skip a null field. mergeFrom creates the nested message the first time
 * the field appears and merges any later occurrence into that same instance.
 */
package com.google.speech.service.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Extension;
import com.google.speech.recognizer.api.proto.RecognizerParams;
import java.io.IOException;

/**
 * Asks the recognition service to use the given recognizer parameters; travels as an extension of
 * an S3Response.
 */
public final class RecognizerParamsRequest extends ExtendableMessageNano<RecognizerParamsRequest> {
    /** Extension field 309 of the message it extends, holding a RecognizerParamsRequest. */
    public static final Extension recognizerParamsRequest = Extension.createMessageTyped(11, RecognizerParamsRequest.class, 2474L);

    /**
     * Null means absent.
     */
    public RecognizerParams recognizerParams = null;

    public RecognizerParamsRequest() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recognizerParams != null) {
            output.writeMessage(1, this.recognizerParams);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recognizerParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.recognizerParams);
        }
        return size;
    }

    @Override
    public final RecognizerParamsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The existing instance is reused, so a second occurrence of field 1 merges
                    // field by field instead of replacing it, as protobuf requires for embedded
                    // messages.
                    if (this.recognizerParams == null) {
                        this.recognizerParams = new RecognizerParams();
                    }
                    // readMessage reads the length prefix and limits parsing of the nested message
                    // to that many bytes.
                    input.readMessage(this.recognizerParams);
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
