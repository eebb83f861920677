/*
 * Holds the query text as a UTF-8 string at field 1. The text is written only when bit 0 of
 * bitField0 is set, which setText and parsing do. An unset text therefore stays "" and adds no
 * bytes to the output.
 */
package com.google.action.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The text of the query that an action answers.
 */
public final class QueryText extends MessageNano {
    public int bitField0;
    public String text = "";

    public QueryText() {
        this.cachedSize = -1;
    }

    public final QueryText setText(String value) {
        // Rejecting null keeps text non-null for writeTo and computeSerializedSize.
        if (value == null) {
            throw new NullPointerException();
        }
        this.text = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public QueryText mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a later occurrence replaces the text.
                case 10: {
                    this.text = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // Unknown fields are skipped and dropped, so they do not survive a rewrite.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
