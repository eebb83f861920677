package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Extension;
import java.io.IOException;

/**
 * Request parameters sent once as an extension of the first S3Request of a session. No field of it
 * is read or set by its callers, so every field that arrives is kept and written back unchanged.
 */
public final class MiddleParams extends ExtendableMessageNano<MiddleParams> {
    /** Extension field 303 of the message it extends, holding a MiddleParams. */
    public static final Extension middleParams = Extension.createMessageTyped(11, MiddleParams.class, 2426L);


    public MiddleParams() {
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
    public final MiddleParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
