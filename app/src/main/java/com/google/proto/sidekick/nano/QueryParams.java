/*
 * Wraps a single query string as a nano protobuf message with one field, number 1. Setting the
 * text through setQueryText or reading it from input sets presence bit 1. Only that bit decides
 * whether writeTo and computeSerializedSize include the field, so an explicitly empty query is
 * still sent while a cleared one is omitted. Assigning queryText directly leaves the bit
 * unchanged, and the text is then not written unless the bit was already set.
 */
package com.google.proto.sidekick.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The parameters of a card query: the text to query. */
public final class QueryParams extends ExtendableMessageNano<QueryParams> {
    private static volatile QueryParams[] emptyArrayCache;
    /** Presence bits: 1 queryText. */
    public int presenceBits;
    public String queryText;

    public QueryParams() {
        clear();
    }

    public static QueryParams[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new QueryParams[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final QueryParams clear() {
        presenceBits = 0;
        queryText = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasQueryText() {
        return (presenceBits & 1) != 0;
    }

    /**
     * Null is rejected so writeString never receives it; the same object is returned for chaining.
     */
    public final QueryParams setQueryText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        queryText = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, queryText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, a 5-character ASCII text costs 1 tag byte, 1 length byte and 5 data bytes,
        // 7 in total.
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, queryText);
        }
        return size;
    }

    @Override
    public QueryParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1*8+2); a repeated record replaces the
                // earlier text.
                case 10: {
                    queryText = input.readString();
                    presenceBits |= 1;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a new, cleared message, so an input without field 1 leaves hasQueryText false.
     */
    public static QueryParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryParams(), data);
    }
}
