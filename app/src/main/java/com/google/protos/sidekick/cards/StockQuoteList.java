/*
 * Holds a repeated list of StockQuote messages, all under field 1. clear sets the array to the
 * shared empty array, so it is non-null after construction. writeTo and computeSerializedSize skip
 * null slots, so a null element is left out of the output. mergeFrom appends one element per tag
 * 10 by copying into an array one slot longer.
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
 * The quotes of a single stock entry.
 */
public final class StockQuoteList extends ExtendableMessageNano {
    private static volatile StockQuoteList[] emptyArrayCache;
    public StockQuote[] quotes;

    public StockQuoteList() {
        clear();
    }

    public static StockQuoteList[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new StockQuoteList[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final StockQuoteList clear() {
        // Reusing StockQuote.emptyArray avoids allocating a new zero-length array for each cleared
        // list.
        this.quotes = StockQuote.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each element is written as its own field-1 entry, in array order, and mergeFrom reads
        // them back in that same order.
        if (this.quotes != null) {
            for (int i = 0; i < this.quotes.length; i++) {
                if (this.quotes[i] != null) {
                    output.writeMessage(1, this.quotes[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.quotes != null) {
            for (int i = 0; i < this.quotes.length; i++) {
                if (this.quotes[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.quotes[i]);
                }
            }
        }
        return size;
    }

    @Override
    public final StockQuoteList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A null array set by a caller is treated as empty.
                    int length = this.quotes == null ? 0 : this.quotes.length;
                    // Growth is one slot per element: reading the third quote allocates length 3
                    // and copies the two already read, so n quotes cost n arrays in total.
                    StockQuote[] grown = new StockQuote[length + 1];
                    if (length != 0) {
                        System.arraycopy(this.quotes, 0, grown, 0, length);
                    }
                    grown[length] = new StockQuote();
                    input.readMessage(grown[length]);
                    // The array is replaced only after readMessage returns, so a failure while
                    // reading leaves quotes holding the earlier elements.
                    this.quotes = grown;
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

    public static StockQuoteList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StockQuoteList(), data);
    }
}
