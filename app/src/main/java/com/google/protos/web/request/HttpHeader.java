/*
 * Carries a header key and value as protobuf string fields 1 and 2 and converts them to and from
 * wire bytes. It keeps any fields it does not know and writes them back after its own. mergeFrom
 * fills the fields from input and writeTo emits them. computeSerializedSize gives the byte count
 * that writeTo will produce, so the two must test the same conditions.
 */
package com.google.protos.web.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One HTTP header of a web request: its key and value. */
public final class HttpHeader extends ExtendableMessageNano<HttpHeader> {
    /**
     * volatile makes sure a thread that sees the reference also sees the finished array, which the
     * double-checked test in emptyArray relies on.
     */
    private static volatile HttpHeader[] _emptyArray;

    /**
     * Hands out one shared zero-length array. It has no elements to change, so every caller can
     * get the same instance.
     */
    public static HttpHeader[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HttpHeader[0];
                }
            }
        }
        return _emptyArray;
    }

    public String key;
    public String value;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int presenceBits;

    public HttpHeader() {
        clear();
    }

    public HttpHeader clear() {
        key = "";
        value = "";
        presenceBits = 0;
        unknownFieldData = null;
        // -1 marks the cached size as stale, so the size is worked out again the next time it is
        // asked for.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Emptiness alone decides whether a field is written, so a key of "" never reaches the
        // wire.
        if (!key.equals("")) {
            output.writeString(1, key);
        }
        if (!value.equals("")) {
            output.writeString(2, value);
        }
        // The superclass writes the stored unknown fields after fields 1 and 2.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (!value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public HttpHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    key = input.readString();
                    break;
                // 18 is field 2, length-delimited: (2 << 3) | 2.
                case 18:
                    value = input.readString();
                    break;
                default:
                    // Any other field is kept in unknownFieldData so that writeTo can emit it
                    // again. A false result means an end-group tag, which ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HttpHeader parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HttpHeader(), data);
    }
}
