/*
 * Encodes one tracked request as seven optional scalars numbered 1 to 7 in declaration order.
 * writeTo, computeSerializedSize and mergeFrom each test or set the same UN bit for a given field.
 * A field therefore reaches the wire only after it was parsed, or after it was assigned with its
 * bit set. Unknown fields met while parsing are kept and written back by super.writeTo. bd parses
 * its repeated field-2 entries into instances of this class.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One HTTP request as the network monitor tracked it (generated form; fields numbered in the order they were found). */
public final class be extends ExtendableMessageNano<be> {
    /** Presence bits: 1 hzJ, 2 timeToFirstByteMs, 4 headersMs, 8 bodyCompleteMs, 16 bytesReceived, 32 responseCode, 64 finishedMs. */
    public int UN;
    /** When the request started, in milliseconds. */
    public long hzJ;
    /**
     * The four long fields are written as int64 varints. bytesReceived and responseCode use int32.
     */
    public long timeToFirstByteMs;
    public long headersMs;
    public long bodyCompleteMs;
    public int bytesReceived;
    public int responseCode;
    public long finishedMs;

    public be() {
        clear();
    }

    /**
     * Resets every field and drops stored unknown fields. cachedSize -1 forces the next size query
     * to recompute.
     */
    public be clear() {
        UN = 0;
        hzJ = 0L;
        timeToFirstByteMs = 0L;
        headersMs = 0L;
        bodyCompleteMs = 0L;
        bytesReceived = 0;
        responseCode = 0;
        finishedMs = 0L;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Assigning a field directly does not set its bit. Without the matching UN |= the value
        // stays off the wire.
        if ((UN & 0x1) != 0) {
            output.writeInt64(1, hzJ);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt64(2, timeToFirstByteMs);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt64(3, headersMs);
        }
        if ((UN & 0x8) != 0) {
            output.writeInt64(4, bodyCompleteMs);
        }
        if ((UN & 0x10) != 0) {
            // int32 values are varints sign-extended to 64 bits, so a negative bytesReceived or
            // responseCode takes ten bytes plus its tag.
            output.writeInt32(5, bytesReceived);
        }
        if ((UN & 0x20) != 0) {
            output.writeInt32(6, responseCode);
        }
        if ((UN & 0x40) != 0) {
            output.writeInt64(7, finishedMs);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: with only hzJ = 1000 set, the size is one tag byte plus a two-byte varint,
        // which is 3.
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, hzJ);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timeToFirstByteMs);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, headersMs);
        }
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, bodyCompleteMs);
        }
        if ((UN & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, bytesReceived);
        }
        if ((UN & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, responseCode);
        }
        if ((UN & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, finishedMs);
        }
        return size;
    }

    @Override
    public be mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is field << 3 with varint wire type 0: 8 for field 1, up to 56 for
                // field 7.
                case 8:
                    hzJ = input.readInt64();
                    UN |= 0x1;
                    break;
                case 16:
                    timeToFirstByteMs = input.readInt64();
                    UN |= 0x2;
                    break;
                case 24:
                    headersMs = input.readInt64();
                    UN |= 0x4;
                    break;
                case 32:
                    bodyCompleteMs = input.readInt64();
                    UN |= 0x8;
                    break;
                case 40:
                    bytesReceived = input.readInt32();
                    UN |= 0x10;
                    break;
                case 48:
                    responseCode = input.readInt32();
                    UN |= 0x20;
                    break;
                case 56:
                    finishedMs = input.readInt64();
                    UN |= 0x40;
                    break;
                // Unknown fields are stored for rewriting. A false return means an end-group tag,
                // which ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh be from a whole byte array. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static be parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new be(), data);
    }
}
