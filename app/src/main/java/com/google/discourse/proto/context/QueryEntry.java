/*
 * Wraps one query string as a nano message whose only field is number 4, tracked by presence bit 8
 * in bitField0. writeTo and computeSerializedSize emit the field only when that bit is set, and
 * mergeFrom sets the bit when it reads the field.
 */
package com.google.discourse.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One earlier query of the conversation, sent with the discourse context.
 */
public final class QueryEntry extends MessageNano {
    public int bitField0;
    public String text = "";

    public QueryEntry() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.text);
        }
        return size;
    }

    @Override
    public QueryEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 34 is field 4 (4 shifted left three bits is 32) plus wire type 2 for a
                // length-delimited string; if the tag repeats, the text is replaced, not appended.
                case 34: {
                    this.text = input.readString();
                    this.bitField0 |= 8;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
