/*
 * Holds one string field, number 1, kept private behind a getter, a presence test and a setter.
 * The setter and mergeFrom both set bit 0 of bitField0. writeTo and computeSerializedSize send the
 * field only when that bit is set. So an empty string that was set is still written, while a value
 * never set is not.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * The log value of a recognition session, sent to the server with the session's first request.
 */
public final class S3LogInfo extends ExtendableMessageNano<S3LogInfo> {
    private int bitField0;
    private String logValue = "";

    public S3LogInfo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final String getLogValue() {
        return this.logValue;
    }

    public final boolean hasLogValue() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Throws NullPointerException on null before changing anything, so logValue is never null.
     */
    public final S3LogInfo setLogValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.logValue = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.logValue);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.logValue);
        }
        return size;
    }

    @Override
    public final S3LogInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited. Reading it marks the value present, just as
                // the setter does.
                case 10:
                    this.logValue = input.readString();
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
