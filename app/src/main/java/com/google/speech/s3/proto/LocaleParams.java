/*
 * Holds one locale string as field 1, along with a descriptor, localeParams, that attaches it as
 * an extension message to a host message. The string is written only when bit 1 of bitField0 is
 * set, which mergeFrom does when it reads tag 10. Fields it does not know are kept and written
 * back by the superclass.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Extension;
import java.io.IOException;

/**
 * The locale of a recognition session, sent as an extension of its first S3Request.
 */
public final class LocaleParams extends ExtendableMessageNano<LocaleParams> {
    /** Extension field 308 of the message it extends, holding a LocaleParams. */
    public static final Extension localeParams = Extension.createMessageTyped(11, LocaleParams.class, 2466L);

    /**
     * Bit 1 marks locale as set; code that assigns locale directly must also set this bit, or the
     * string is not written.
     */
    public int bitField0;
    public String locale = "";

    public LocaleParams() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty locale with its bit set is still written as a zero-length string.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.locale);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.locale);
        }
        return size;
    }

    @Override
    public final LocaleParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited.
                case 10:
                    this.locale = input.readString();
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
