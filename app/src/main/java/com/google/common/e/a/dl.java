/*
 * Holds one optional int32 and a repeated list of eb messages, and serializes them with the
 * protobuf nano runtime. The int32 is governed by bit 1 of UN, while the list has no presence bit.
 * Every non-null element is written as its own field 2 entry, and a null array or null entries are
 * skipped. mergeFrom appends parsed elements to whatever hTD already holds, so merging twice into
 * one instance accumulates entries.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A tap that missed the search widget's controls, with the widget's sizes (generated form; fields numbered in the order they were found). */
public final class dl extends ExtendableMessageNano<dl> {
    /** Presence bits: 1 hTC. */
    public int UN;
    public int hTC;
    public eb[] hTD;

    public dl() {
        clear();
    }

    public dl clear() {
        UN = 0;
        hTC = 0;
        // An empty array rather than null, so callers can iterate without a null check; writeTo
        // still tolerates null if a caller assigns it.
        hTD = new eb[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hTC);
        }
        if (hTD != null) {
            for (eb element : hTD) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hTC);
        }
        if (hTD != null) {
            for (eb element : hTD) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public dl mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hTC = input.readInt32();
                    UN |= 0x1;
                    break;
                case 18: {
                    // Tag 18 is field 2 with wire type 2 (length-delimited). The library counts
                    // how many consecutive field 2 entries follow, including the one just tagged,
                    // then rewinds, so the array grows once; 3 existing plus 2 incoming gives a
                    // 5-slot array.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int old = hTD == null ? 0 : hTD.length;
                    eb[] merged = new eb[old + count];
                    if (old != 0) {
                        System.arraycopy(hTD, 0, merged, 0, old);
                    }
                    // Each element but the last is read and then the next tag is consumed, which
                    // the count guarantees is another 18. The last element is read without
                    // consuming the following tag, so the outer loop sees it.
                    for (int i = old; i < merged.length - 1; i++) {
                        merged[i] = new eb();
                        input.readMessage(merged[i]);
                        input.readTag();
                    }
                    merged[merged.length - 1] = new eb();
                    input.readMessage(merged[merged.length - 1]);
                    hTD = merged;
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

    public static dl parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new dl(), data);
    }
}
