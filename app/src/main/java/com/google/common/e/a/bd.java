/*
 * Serializes a network snapshot: one int32 (field 1), two repeated sub-messages (fields 2 and 3,
 * of types be and bf) and two more int32s (fields 4 and 5). Scalars are written only when their UN
 * bit is set. Repeated entries are written for each non-null array element, so the empty arrays
 * left by clear() write nothing. mergeFrom appends repeated entries to those already held rather
 * than replacing them. Unknown tags go to storeUnknownField, and super.writeTo emits them after
 * the known fields.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A snapshot of the network and the requests made on it (generated form; fields numbered in the order they were found). */
public final class bd extends ExtendableMessageNano<bd> {
    /** Presence bits: 1 hNw, 2 hNA, 4 hNB. */
    public int UN;
    /** The network type of the ConnectivityInfo. */
    public int hNw;
    /** The requests tracked under it. */
    public be[] hNx;
    /** Recent round-trip-time samples. */
    public bf[] hNy;
    /**
     * Field 4, int32.
     */
    public int hNA;
    /**
     * Field 5, int32.
     */
    public int hNB;

    public bd() {
        clear();
    }

    /**
     * Resets every field and drops stored unknown fields. cachedSize -1 marks the cached length as
     * stale, so the next size query recomputes it.
     */
    public bd clear() {
        UN = 0;
        hNw = 0;
        hNx = new be[0];
        hNy = new bf[0];
        hNA = 0;
        hNB = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hNw);
        }
        // Null elements are skipped, so an array with holes writes fewer entries than its length.
        // computeSerializedSize skips the same ones, which keeps the length prefix a parent writes
        // equal to the bytes.
        if (hNx != null) {
            for (be request : hNx) {
                if (request != null) {
                    output.writeMessage(2, request);
                }
            }
        }
        if (hNy != null) {
            for (bf sample : hNy) {
                if (sample != null) {
                    output.writeMessage(3, sample);
                }
            }
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(4, hNA);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(5, hNB);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hNw);
        }
        if (hNx != null) {
            for (be request : hNx) {
                if (request != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, request);
                }
            }
        }
        if (hNy != null) {
            for (bf sample : hNy) {
                if (sample != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, sample);
                }
            }
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, hNA);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, hNB);
        }
        return size;
    }

    @Override
    public bd mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hNw = input.readInt32();
                    UN |= 0x1;
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2). getRepeatedFieldArrayLength
                // counts how many field-2 entries follow back to back and then rewinds, so the
                // array grows once per run, not once per entry.
                case 18: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int old = hNx == null ? 0 : hNx.length;
                    be[] merged = new be[old + count];
                    if (old != 0) {
                        System.arraycopy(hNx, 0, merged, 0, old);
                    }
                    // Each entry except the last is followed by a readTag that consumes the next
                    // field-2 tag. After the last entry no tag is consumed, so the outer loop
                    // reads the following one. Example: with old 2 and count 3, slots 2 and 3 each
                    // read a message and then a tag, and slot 4 reads only its message.
                    for (int i = old; i < merged.length - 1; i++) {
                        merged[i] = new be();
                        input.readMessage(merged[i]);
                        input.readTag();
                    }
                    merged[merged.length - 1] = new be();
                    input.readMessage(merged[merged.length - 1]);
                    hNx = merged;
                    break;
                }
                // The same run-based merge for field 3 (tag 26 = 3 << 3 | 2) into hNy.
                case 26: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int old = hNy == null ? 0 : hNy.length;
                    bf[] merged = new bf[old + count];
                    if (old != 0) {
                        System.arraycopy(hNy, 0, merged, 0, old);
                    }
                    for (int i = old; i < merged.length - 1; i++) {
                        merged[i] = new bf();
                        input.readMessage(merged[i]);
                        input.readTag();
                    }
                    merged[merged.length - 1] = new bf();
                    input.readMessage(merged[merged.length - 1]);
                    hNy = merged;
                    break;
                }
                // Tag 32 is field 4 and tag 40 is field 5, both varints.
                case 32:
                    hNA = input.readInt32();
                    UN |= 0x2;
                    break;
                case 40:
                    hNB = input.readInt32();
                    UN |= 0x4;
                    break;
                // storeUnknownField keeps the raw field in unknownFieldData. A false return means
                // an end-group tag, which ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh bd and merges the whole array into it. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static bd parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new bd(), data);
    }
}
