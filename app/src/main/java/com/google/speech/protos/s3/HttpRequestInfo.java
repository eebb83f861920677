/*
 * Holds one request message and converts it to and from the protocol buffer wire format. path and
 * optionEnabled are written only when bits 1 and 4 of bitField0_ are set. Each non-null header and
 * parameter is written as a nested message whatever the bits. mergeFrom appends each run of
 * headers or parameters to the arrays already held rather than replacing them.
 */
package com.google.speech.protos.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * An HTTP request carried inside the speech stream: its path, headers and URI parameters, and
 * whether the request's option is enabled.
 */
public final class HttpRequestInfo extends ExtendableMessageNano<HttpRequestInfo> {
    /**
     * mergeFrom sets bit 1 for path and bit 4 for optionEnabled. Assigning those public fields
     * directly leaves their bits clear, so they go unwritten.
     */
    public int bitField0_;
    public String path = "";
    public HttpHeader[] headers = new HttpHeader[0];
    public HttpParameter[] parameters = new HttpParameter[0];
    public boolean optionEnabled = false;

    public HttpRequestInfo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.path);
        }
        // A null array and null entries are both skipped, so either can be left in place without
        // breaking writeTo or computeSerializedSize.
        if (this.headers != null) {
            for (HttpHeader header : this.headers) {
                if (header != null) {
                    output.writeMessage(2, header);
                }
            }
        }
        if (this.parameters != null) {
            for (HttpParameter parameter : this.parameters) {
                if (parameter != null) {
                    output.writeMessage(3, parameter);
                }
            }
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeBool(4, this.optionEnabled);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
        }
        if (this.headers != null) {
            for (HttpHeader header : this.headers) {
                if (header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, header);
                }
            }
        }
        if (this.parameters != null) {
            for (HttpParameter parameter : this.parameters) {
                if (parameter != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, parameter);
                }
            }
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.optionEnabled);
        }
        return size;
    }

    @Override
    public final HttpRequestInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.path = input.readString();
                    this.bitField0_ |= 1;
                    break;
                case 18: {
                    // Counts how many tag-18 entries follow in a row, starting with the one just
                    // read, so the array grows once per run. For example, 2 headers held and a run
                    // of 3 give a 5-entry array filled at indexes 2 to 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int old = this.headers == null ? 0 : this.headers.length;
                    HttpHeader[] merged = new HttpHeader[old + count];
                    if (old != 0) {
                        System.arraycopy(this.headers, 0, merged, 0, old);
                    }
                    for (int i = old; i < merged.length; i++) {
                        merged[i] = new HttpHeader();
                        input.readMessage(merged[i]);
                        // Between entries, the next tag, known to be 18, is consumed here. After
                        // the last entry it is left for the loop's own readTag.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.headers = merged;
                    break;
                }
                case 26: {
                    // The same run-at-a-time append as for headers, here for tag 26.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int old = this.parameters == null ? 0 : this.parameters.length;
                    HttpParameter[] merged = new HttpParameter[old + count];
                    if (old != 0) {
                        System.arraycopy(this.parameters, 0, merged, 0, old);
                    }
                    for (int i = old; i < merged.length; i++) {
                        merged[i] = new HttpParameter();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.parameters = merged;
                    break;
                }
                case 32:
                    // Sets bit 4, the bit writeTo tests for field 4.
                    this.optionEnabled = input.readBool();
                    this.bitField0_ |= 4;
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
