/*
 * Combines a list of q records, one optional z state and a list of h_2 histograms into one nano
 * protobuf message. writeTo and computeSerializedSize walk the three fields in field-number order
 * and skip null array elements, so nulls in the arrays are dropped from the output instead of
 * causing a failure. mergeFrom appends each parsed sub-message to the end of its array, which
 * keeps the input order.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A client-logging message of the app (generated form; fields numbered in the order they were found). */
public final class k_2 extends ExtendableMessageNano<k_2> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /**
     * Repeated field 1, written in array order with null entries skipped.
     */
    public q[] hIP;
    /** The Velour state (field 2). */
    public z hIQ;
    /** The app's timing histograms (field 3). */
    public h_2[] dfb;

    public k_2() {
        clear();
    }

    public k_2 clear() {
        UN = 0;
        hIP = new q[0];
        hIQ = null;
        // Shares h_2's empty array; mergeFrom never writes into it and only replaces it with a
        // grown copy.
        dfb = h_2.aLb();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (hIP != null) {
            for (q m : hIP) {
                if (m != null) {
                    output.writeMessage(1, m);
                }
            }
        }
        // A null hIQ leaves out field 2 entirely, while an empty but non-null z is still written
        // as a zero-length message.
        if (hIQ != null) {
            output.writeMessage(2, hIQ);
        }
        if (dfb != null) {
            for (h_2 m : dfb) {
                if (m != null) {
                    output.writeMessage(3, m);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hIP != null) {
            for (q m : hIP) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, m);
                }
            }
        }
        if (hIQ != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, hIQ);
        }
        if (dfb != null) {
            for (h_2 m : dfb) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, m);
                }
            }
        }
        return size;
    }

    @Override
    public k_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is 1<<3 | 2, field 1 as a length-delimited message. Each occurrence is
                // parsed into a new q, and the array is copied one element longer so the new
                // message goes last.
                case 10: {
                    q m = new q();
                    input.readMessage(m);
                    q[] grown = java.util.Arrays.copyOf(hIP, hIP.length + 1);
                    grown[grown.length - 1] = m;
                    hIP = grown;
                    break;
                }
                case 18:
                    // Repeated field-2 occurrences merge into the same z instead of replacing it,
                    // as protobuf does for singular message fields.
                    if (hIQ == null) {
                        hIQ = new z();
                    }
                    input.readMessage(hIQ);
                    break;
                case 26: {
                    h_2 m = new h_2();
                    input.readMessage(m);
                    h_2[] grown = java.util.Arrays.copyOf(dfb, dfb.length + 1);
                    grown[grown.length - 1] = m;
                    dfb = grown;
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

    public static k_2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new k_2(), data);
    }
}
