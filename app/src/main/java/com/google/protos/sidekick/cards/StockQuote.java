/*
 * Holds one quote as a protobuf nano message with three strings and three doubles. name, price,
 * priceChange and percentChange are written only when their presence bit in bitField0 is set, and
 * mergeFrom sets those bits as it reads the fields. tickerSymbol and currencyCode have no bit and
 * are written only when non-null and non-empty. writeTo and computeSerializedSize test identical
 * conditions in identical order, mergeFrom loops over tags until end of input, and parseFrom
 * applies it to a whole array.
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
 * One stock quote: name, ticker, price and the day's change in currency and percent.
 */
public final class StockQuote extends ExtendableMessageNano {
    private static volatile StockQuote[] emptyArrayCache;
    public String name;
    public String tickerSymbol;
    public double price;
    public String currencyCode;
    public double priceChange;
    public double percentChange;
    /**
     * Presence bits: 0x1 name, 0x8 price, 0x20 priceChange, 0x40 percentChange. The has-methods
     * read them, and within this class only mergeFrom sets them.
     */
    public int bitField0;

    /**
     * Running clear here starts every field at its default and cachedSize at -1.
     */
    public StockQuote() {
        clear();
    }

    public static StockQuote[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new StockQuote[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final StockQuote clear() {
        // Strings start empty rather than null, so the non-empty checks in writeTo skip them on a
        // fresh instance.
        this.name = "";
        this.tickerSymbol = "";
        this.price = 0d;
        this.currencyCode = "";
        this.priceChange = 0d;
        this.percentChange = 0d;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasName() {
        return (this.bitField0 & 0x1) != 0;
    }

    /**
     * A price of 0.0 counts as present only if it was read from input, because mergeFrom sets the
     * bit and assigning price does not.
     */
    public final boolean hasPrice() {
        return (this.bitField0 & 0x8) != 0;
    }

    public final boolean hasPriceChange() {
        return (this.bitField0 & 0x20) != 0;
    }

    public final boolean hasPercentChange() {
        return (this.bitField0 & 0x40) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 0x1) != 0) {
            output.writeString(1, this.name);
        }
        // An empty ticker cannot be told apart from an unset one and is never written.
        if (this.tickerSymbol != null && !this.tickerSymbol.equals("")) {
            output.writeString(2, this.tickerSymbol);
        }
        if ((this.bitField0 & 0x8) != 0) {
            // Field 4 is written as a fixed 8-byte double, so computeDoubleSize counts 1 tag byte
            // plus 8.
            output.writeDouble(4, this.price);
        }
        if (this.currencyCode != null && !this.currencyCode.equals("")) {
            output.writeString(5, this.currencyCode);
        }
        if ((this.bitField0 & 0x20) != 0) {
            output.writeDouble(6, this.priceChange);
        }
        if ((this.bitField0 & 0x40) != 0) {
            output.writeDouble(7, this.percentChange);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.tickerSymbol != null && !this.tickerSymbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.tickerSymbol);
        }
        if ((this.bitField0 & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(4, this.price);
        }
        if (this.currencyCode != null && !this.currencyCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.currencyCode);
        }
        if ((this.bitField0 & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, this.priceChange);
        }
        if ((this.bitField0 & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(7, this.percentChange);
        }
        return size;
    }

    @Override
    public final StockQuote mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.name = input.readString();
                    this.bitField0 |= 0x1;
                    break;
                }
                case 18: {
                    this.tickerSymbol = input.readString();
                    break;
                }
                // 33 is field 4 with wire type 1 (4*8+1), a little-endian 64-bit value whose bits
                // are reinterpreted as a double; 49 and 57 do the same for fields 6 and 7.
                case 33: {
                    this.price = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 0x8;
                    break;
                }
                case 42: {
                    this.currencyCode = input.readString();
                    break;
                }
                case 49: {
                    this.priceChange = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 0x20;
                    break;
                }
                case 57: {
                    this.percentChange = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.bitField0 |= 0x40;
                    break;
                }
                default:
                    // Unknown fields are kept in unknownFieldData and re-emitted by super.writeTo;
                    // a false return stops parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array; malformed input raises InvalidProtocolBufferNanoException.
     */
    public static StockQuote parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StockQuote(), data);
    }
}
