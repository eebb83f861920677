package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Extension;
import java.io.IOException;

/**
 * A recognition configuration sent as an extension of the first S3Request; a session carries a
 * primary and a secondary one. Its fields are kept as they arrive and written back unchanged.
 */
public final class RequestConfig extends ExtendableMessageNano<RequestConfig> {
    /** Extension field 306 of the message it extends, holding a RequestConfig. */
    public static final Extension primaryConfig = Extension.createMessageTyped(11, RequestConfig.class, 2450L);
    /** Extension field 307 of the message it extends, holding a RequestConfig. */
    public static final Extension secondaryConfig = Extension.createMessageTyped(11, RequestConfig.class, 2458L);


    public RequestConfig() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public final RequestConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
