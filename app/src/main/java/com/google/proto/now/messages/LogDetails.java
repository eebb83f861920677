/*
 * Carries a single url string and converts it to and from the protocol buffer wire format. url is
 * never null after clear, and setUrl keeps it that way, because writeTo and computeSerializedSize
 * call equals on it. Both skip an empty url, so parsing such a message leaves the "" default.
 */
package com.google.proto.now.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What is logged about an action beside its type: the url it opened.
 */
public final class LogDetails extends ExtendableMessageNano<LogDetails> {
    private static volatile LogDetails[] emptyArrayCache;
    public String url;

    public LogDetails() {
        clear();
    }

    /**
     * Creates the shared zero-length array once under the library's lock; the unlocked outer check
     * keeps later calls from locking.
     */
    public static LogDetails[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new LogDetails[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final LogDetails clear() {
        this.url = "";
        this.unknownFieldData = null;
        // -1 forces the serialized size to be recomputed on the next request.
        this.cachedSize = -1;
        return this;
    }

    public final LogDetails setUrl(String value) {
        // Rejecting null here keeps the url.equals calls in writeTo and computeSerializedSize from
        // failing later.
        if (value == null) {
            throw new NullPointerException();
        }
        this.url = value;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        return size;
    }

    @Override
    public final LogDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2); the last occurrence wins.
                case 10:
                    this.url = input.readString();
                    break;
                default:
                    // Unknown fields are kept and written back by super.writeTo; a false result
                    // ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LogDetails parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogDetails(), data);
    }
}
