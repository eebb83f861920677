/*
 * Holds one header message and converts it to and from the protocol buffer wire format. name,
 * value and binaryValue go through setters that refuse null and set bits 1, 2 and 4 of bitField0_,
 * and headerType is public and uses bit 8. Each field is written only when its bit is set, so
 * value and binaryValue both go out if both were set.
 */
package com.google.speech.protos.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * One header of an HTTP request carried inside the speech stream: a name and either a string
 * value or a binary value, with the kind of header it is (1 for a discourse context header).
 */
public final class HttpHeader extends ExtendableMessageNano<HttpHeader> {
    /**
     * Only the setters and mergeFrom set bits. Assigning headerType directly leaves bit 8 clear,
     * so headerType is not written until that bit is OR-ed in too.
     */
    public int bitField0_;
    private String name = "";
    private String value = "";
    private byte[] binaryValue = new byte[0];
    public int headerType = 0;

    public HttpHeader() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final String getName() {
        return this.name;
    }

    public final HttpHeader setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField0_ |= 1;
        return this;
    }

    public final String getValue() {
        return this.value;
    }

    public final HttpHeader setValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
        this.bitField0_ |= 2;
        return this;
    }

    public final byte[] getBinaryValue() {
        return this.binaryValue;
    }

    /**
     * The array is stored as given, not copied, so later changes the caller makes to it show up in
     * what is written.
     */
    public final HttpHeader setBinaryValue(byte[] value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.binaryValue = value;
        this.bitField0_ |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.name);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.value);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeBytes(3, this.binaryValue);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.headerType);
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
        if ((this.bitField0_ & 4) != 0) {
            // The tag size plus the length-prefixed byte size is the whole bytes field; for
            // example, 5 bytes give 1 for the tag, 1 for the length and 5 for the data, 7 in all.
            size += CodedOutputByteBufferNano.computeTagSize(3) + CodedOutputByteBufferNano.computeBytesSizeNoTag(this.binaryValue);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.headerType);
        }
        return size;
    }

    @Override
    public final HttpHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, and tag 32 is field 4 as a
            // varint. A later occurrence of a field replaces the earlier value.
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
                case 26:
                    this.binaryValue = input.readBytes();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.headerType = input.readRawVarint32();
                    this.bitField0_ |= 8;
                    break;
                default:
                    // Unknown fields are kept for writing back; a false from storeUnknownField
                    // ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
