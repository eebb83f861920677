/*
 * Wraps a single StockQuote as message field 1, which is written only when quote is non-null.
 * writeTo and computeSerializedSize share that null test, so the size counts exactly what is
 * written, and mergeFrom reads tags until end of input.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One stock of a stock group.
 */
public final class StockQuoteEntry extends ExtendableMessageNano {
    /**
     * One shared empty array from emptyArray, created lazily under InternalNano.LAZY_INIT_LOCK
     * with a second null check inside the lock.
     */
    private static volatile StockQuoteEntry[] emptyArrayCache;
    public StockQuote quote;

    public StockQuoteEntry() {
        clear();
    }

    public static StockQuoteEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new StockQuoteEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final StockQuoteEntry clear() {
        // quote starts null and unknown fields are dropped, so a cleared entry serializes to zero
        // bytes.
        this.quote = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.quote != null) {
            output.writeMessage(1, this.quote);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.quote != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.quote);
        }
        return size;
    }

    @Override
    public final StockQuoteEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a second occurrence merges into the
                // existing quote, so later values read overwrite earlier ones and fields absent
                // from it keep their earlier values.
                case 10: {
                    if (this.quote == null) {
                        this.quote = new StockQuote();
                    }
                    input.readMessage(this.quote);
                    break;
                }
                default:
                    // Unknown tags are kept for re-serialization; a false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fails with InvalidProtocolBufferNanoException on malformed data.
     */
    public static StockQuoteEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StockQuoteEntry(), data);
    }
}
