/*
 * Carries one boolean as protobuf field 1 and converts it to and from wire bytes. Only true is
 * written, so an empty message reads back as false.
 */
package com.google.requests.languages.support;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The server's answer to a LanguageSupportRequest: 1 whether the language is supported. */
public final class LanguageSupportResponse extends MessageNano {
    public boolean supported;

    public LanguageSupportResponse() {
        clear();
    }

    public LanguageSupportResponse clear() {
        supported = false;
        // -1 marks the cached size as stale.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // True goes out as two bytes, tag 8 followed by 1, and computeSerializedSize counts those
        // same 2.
        if (supported) {
            output.writeBool(1, supported);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (supported) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, supported);
        }
        return size;
    }

    @Override
    public LanguageSupportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                case 8:
                    supported = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped and not kept. An end-group tag stops parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
