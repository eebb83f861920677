/*
 * Holds one query string as field 1, with bit 1 of bitField0 recording whether it was set. writeTo
 * and computeSerializedSize emit the string only while that bit is set, so an empty query set
 * through setQuery is still written. mergeFrom skips unknown fields, so they are not written back.
 */
package com.google.search.proto.query;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The query of a search, as the search context names it.
 */
public final class QueryInfo extends MessageNano {
    public int bitField0;
    public String query = "";

    public QueryInfo() {
        this.cachedSize = -1;
    }

    /**
     * Throws NullPointerException on null and marks the query present. Assigning query directly
     * leaves the bit unchanged, and the string is then not written.
     */
    public final QueryInfo setQuery(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.query = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.query);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.query);
        }
        return size;
    }

    @Override
    public QueryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.query = input.readString();
                    // Reading the field sets the same bit as setQuery, so a parsed query is
                    // written again.
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // skipField discards the field's bytes instead of storing them, and returns
                    // false on an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
