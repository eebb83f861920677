/*
 * Holds one int32 status together with a presence bit, so an explicit status of 0 is still written
 * and hasStatus can tell it apart from a missing one. Unknown fields and extensions read by
 * mergeFrom are kept by the base class and written after the status.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One message of the stream that the recognition server sends back, with its status
 * (0 for a normal response); further content travels as extension fields.
 */
public final class S3Response extends ExtendableMessageNano<S3Response> {
    /**
     * Bit 1 marks status as set.
     */
    private int bitField0;
    private int status = 0;

    public S3Response() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean hasStatus() {
        return (this.bitField0 & 1) != 0;
    }

    public final S3Response setStatus(int value) {
        this.status = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // An int32 is written as a varint; a negative status takes ten bytes.
            output.writeInt32(1, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return size;
    }

    @Override
    public final S3Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 varint; setting the bit here lets a parsed status, even 0, be
                // written back.
                case 8:
                    this.status = input.readInt32();
                    this.bitField0 |= 1;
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
