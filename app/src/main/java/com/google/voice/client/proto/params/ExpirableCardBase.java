/*
 * Serializes two int32 fields to the protobuf nano wire format and back. writeTo and
 * computeSerializedSize both leave out a zero field, and they must stay in step for the size to
 * match the written bytes. A parse of the bytes gives zero for an omitted field anyway. mergeFrom
 * keeps the last value of each field and skips tags it does not know.
 */
package com.google.voice.client.proto.params;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The recognizer's retry limits: how many times a failed request is sent again (field 1) and the
 * time from the start within which retries are allowed (field 2), in milliseconds.
 */
public final class ExpirableCardBase extends MessageNano {
    public int maxRetries;
    public int retryWindowMs;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A negative value is still non-zero and so is written, as a ten-byte varint.
        if (maxRetries != 0) {
            output.writeInt32(1, maxRetries);
        }
        if (retryWindowMs != 0) {
            output.writeInt32(2, retryWindowMs);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (maxRetries != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, maxRetries);
        }
        if (retryWindowMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, retryWindowMs);
        }
        return size;
    }

    @Override
    public ExpirableCardBase mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0); tag 16 is field 2.
                case 8:
                    maxRetries = input.readInt32();
                    break;
                case 16:
                    retryWindowMs = input.readInt32();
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
