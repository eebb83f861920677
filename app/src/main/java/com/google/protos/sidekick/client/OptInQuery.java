/*
 * Builds the request for the opt-in screens: two optional ints whose presence lives in bitField0,
 * plus a list of domain ints, encoded in field order. Presence comes from the bits rather than the
 * values. A caller must therefore set bit 1 or 2 along with lengthRange or mode, or the value is
 * never sent. mergeFrom sets the bits itself.
 */
package com.google.protos.sidekick.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Asks for the opt-in screens: lengthRange (bit 1 of bitField0), mode (bit 2), and with length
 * range 3 the domains of settings wanted.
 */
public final class OptInQuery extends MessageNano {
    public int bitField0;
    public int lengthRange;
    public int mode;
    public int[] domains = new int[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A lengthRange of 0 is still written when bit 1 is set, costing 2 bytes.
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, lengthRange);
        }
        if ((bitField0 & 2) != 0) {
            output.writeInt32(2, mode);
        }
        for (int domain : domains) {
            output.writeInt32(3, domain);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, lengthRange);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        }
        for (int domain : domains) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, domain);
        }
        return size;
    }

    @Override
    public OptInQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    lengthRange = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 16:
                    mode = input.readInt32();
                    bitField0 |= 2;
                    break;
                // Each tag 24 (field 3, varint) appends one domain by copying the array into one a
                // slot longer. domains must stay non-null for the loops in writeTo and
                // computeSerializedSize.
                case 24: {
                    int[] grown = java.util.Arrays.copyOf(domains, domains.length + 1);
                    grown[domains.length] = input.readInt32();
                    domains = grown;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
