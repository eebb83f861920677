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
    public q[] hIP;
    /** The Velour state (field 2). */
    public z hIQ;

    public k_2() {
        clear();
    }

    public k_2 clear() {
        UN = 0;
        hIP = new q[0];
        hIQ = null;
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
        if (hIQ != null) {
            output.writeMessage(2, hIQ);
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
        return size;
    }

    @Override
    public k_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    q m = new q();
                    input.readMessage(m);
                    q[] grown = java.util.Arrays.copyOf(hIP, hIP.length + 1);
                    grown[grown.length - 1] = m;
                    hIP = grown;
                    break;
                }
                case 18:
                    if (hIQ == null) {
                        hIQ = new z();
                    }
                    input.readMessage(hIQ);
                    break;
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
