/*
 * Pairs an optional QueryInfo (field 1) with a type (field 2). queryInfo is written only when it
 * is non-null, and type only while bit 1 of bitField0 is set. So setType(0) still writes a zero,
 * while a type assigned directly is left out. Unknown fields are skipped on read.
 */
package com.google.search.proto.query;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One search of the conversation: its query and type.
 */
public final class SearchEntry extends MessageNano {
    public int bitField0;
    public QueryInfo queryInfo = null;
    public int type = 0;

    public SearchEntry() {
        this.cachedSize = -1;
    }

    /**
     * Marks the type present, which is what makes writeTo emit it, even for 0.
     */
    public final SearchEntry setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.queryInfo != null) {
            output.writeMessage(1, this.queryInfo);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(2, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.queryInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.queryInfo);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        return size;
    }

    @Override
    public SearchEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Reuses an existing QueryInfo, so a repeated field 1 merges into it.
                    if (this.queryInfo == null) {
                        this.queryInfo = new QueryInfo();
                    }
                    input.readMessage(this.queryInfo);
                    break;
                }
                case 16: {
                    // Tag 16 is field 2 with wire type 0. The varint is read as a plain int, and
                    // reading sets the presence bit.
                    this.type = input.readRawVarint32();
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // skipField drops unknown fields, and returns false on an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
