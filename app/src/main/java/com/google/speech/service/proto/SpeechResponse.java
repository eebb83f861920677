/*
 * Holds a status int and an error string as a plain MessageNano that keeps no unknown fields or
 * extensions. mergeFrom skips any other field, so writing a parsed message back drops those
 * fields. A zero status and an empty detail are not written.
 */
package com.google.speech.service.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The speech service's answer status (field 1; 2 is a server error) and its error text (field 2).
 */
public final class SpeechResponse extends MessageNano {
    /**
     * 0 is the default and is never written.
     */
    public int status;
    public String errorDetail = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (status != 0) {
            output.writeInt32(1, status);
        }
        if (!errorDetail.equals("")) {
            output.writeString(2, errorDetail);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // The size starts at 0 because no unknown fields are kept to count.
        int size = 0;
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if (!errorDetail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errorDetail);
        }
        return size;
    }

    @Override
    public SpeechResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.readInt32();
                    break;
                case 18:
                    errorDetail = input.readString();
                    break;
                default:
                    // skipField discards the field's bytes and returns false only on an end-group
                    // tag, which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
