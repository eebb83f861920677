/*
 * Holds three optional strings as protobuf fields 1 to 3 and tracks whether each is present in
 * bitField0_ rather than by emptiness. mergeFrom sets bit 0x1, 0x2 or 0x4 as it reads each field.
 * writeTo and computeSerializedSize include only fields whose bit is set. So a string assigned
 * directly without its bit is not sent, while an empty string read from input is sent back.
 * Unknown fields are kept and written after field 3.
 */
package com.google.request.api.proto.nano.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What the server took the request to come from: its timezone, location and country. */
public final class RequestData extends ExtendableMessageNano<RequestData> {
    /**
     * volatile lets the double-checked creation in emptyArray hand a finished array to other
     * threads.
     */
    private static volatile RequestData[] _emptyArray;

    /**
     * One shared zero-length array, created lazily under the nano lock. It has no elements, so all
     * callers can share it.
     */
    public static RequestData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RequestData[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The timezone id (bit 1). */
    public String timezone;
    /** The location, as the server names it (bit 2). */
    public String location;
    /** The country code (bit 4). */
    public String country;
    /** Which optional fields were set (one bit each, in field order). */
    public int bitField0_;

    public RequestData() {
        clear();
    }

    public RequestData clear() {
        timezone = "";
        location = "";
        country = "";
        bitField0_ = 0;
        unknownFieldData = null;
        // -1 marks the cached size as out of date.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: timezone "" with bit 0x1 set still writes 2 bytes, tag 10 and length 0.
        if ((bitField0_ & 0x1) != 0) {
            output.writeString(1, timezone);
        }
        if ((bitField0_ & 0x2) != 0) {
            output.writeString(2, location);
        }
        if ((bitField0_ & 0x4) != 0) {
            output.writeString(3, country);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x1) != 0) {
            // Uses the same bit tests as writeTo, so the counted size equals the bytes actually
            // written.
            size += CodedOutputByteBufferNano.computeStringSize(1, timezone);
        }
        if ((bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, location);
        }
        if ((bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, country);
        }
        return size;
    }

    @Override
    public RequestData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.timezone = input.readString();
                    // The bit is set even when the string read is empty, so the field round-trips
                    // as present.
                    bitField0_ |= 0x1;
                    break;
                }
                case 18: {
                    this.location = input.readString();
                    bitField0_ |= 0x2;
                    break;
                }
                case 26: {
                    this.country = input.readString();
                    bitField0_ |= 0x4;
                    break;
                }
                default:
                    // Fields not listed are kept for output. A false result means an end-group tag
                    // and ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
