/*
 * Holds one parameter message and converts it to and from the protocol buffer wire format, writing
 * name and value only when their bits in bitField0_ are set.
 */
package com.google.speech.protos.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * One URI parameter of an HTTP request carried inside the speech stream.
 */
public final class HttpParameter extends ExtendableMessageNano<HttpParameter> {
    /**
     * Bit 1 marks name and bit 2 marks value. There are no setters, so a caller that assigns a
     * field must also set its bit, or the field is not written.
     */
    public int bitField0_;
    public String name = "";
    public String value = "";

    public HttpParameter() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.name);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        return size;
    }

    @Override
    public final HttpParameter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10 and 18 are fields 1 and 2 with wire type 2. mergeFrom sets the bit of each
            // field it reads and keeps any other field as unknown data, until storeUnknownField
            // returns false.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    this.value = input.readString();
                    this.bitField0_ |= 2;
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
