/*
 * Converts a search card's query text and source query to and from the protobuf wire format.
 * bitField0 records which of the two strings were given: mergeFrom sets a bit for each one read,
 * and writeTo and computeSerializedSize emit a string only when its bit is set, so an empty string
 * with its bit set is still written. Unrecognised fields are kept and written back after the known
 * ones.
 */
package com.google.protos.sidekick.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A search that a card offers: the query to run, or the query it came from.
 */
public final class SearchQuery extends ExtendableMessageNano {
    private static volatile SearchQuery[] emptyArrayCache;
    public String queryText;
    public String sourceQuery;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public SearchQuery() {
        clear();
    }

    public final boolean hasQueryText() {
        // Bit 1 is queryText (field 1) and bit 2 is sourceQuery (field 2).
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasSourceQuery() {
        return (this.bitField0 & 2) != 0;
    }

    public static SearchQuery[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SearchQuery[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final SearchQuery clear() {
        this.queryText = "";
        this.sourceQuery = "";
        // Clearing the bits makes both strings absent again, even though they also hold the empty
        // string.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.queryText);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.sourceQuery);
        }
        // Unknown fields kept by mergeFrom are written after the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.queryText);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sourceQuery);
        }
        return size;
    }

    @Override
    public final SearchQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited); a
                // repeated field overwrites the earlier value.
                case 10:
                    this.queryText = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.sourceQuery = input.readString();
                    this.bitField0 |= 2;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SearchQuery parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchQuery(), data);
    }
}
