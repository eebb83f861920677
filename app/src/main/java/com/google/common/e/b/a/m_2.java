package com.google.common.e.b.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One check of the web view prober: the kind of check, how long it took and its result (0 pass,
 * 1 fail, 2 cancelled or navigated away, 3 error) (generated form; fields numbered in the order they
 * were found).
 */
public final class m_2 extends ExtendableMessageNano<m_2> {
    /** Presence bits: 1 hWQ, 2 hWS, 4 hWR. */
    public int UN;
    /** The kind of check. */
    public int hWQ;
    /** The check's latency in milliseconds. */
    public int hWS;
    /** The check's result. */
    public int hWR;

    public m_2() {
        clear();
    }

    public m_2 clear() {
        UN = 0;
        hWQ = 0;
        hWS = 0;
        hWR = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /** Sets the kind of check. */
    public m_2 nS(int value) {
        hWQ = value;
        UN |= 0x1;
        return this;
    }

    /** Sets the result. */
    public m_2 nR(int value) {
        hWR = value;
        UN |= 0x4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hWQ);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hWS);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, hWR);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hWQ);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hWS);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, hWR);
        }
        return size;
    }

    @Override
    public m_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hWQ = input.readInt32();
                    UN |= 0x1;
                    break;
                case 16:
                    hWS = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    hWR = input.readInt32();
                    UN |= 0x4;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static m_2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new m_2(), data);
    }
}
