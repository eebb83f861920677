/*
 * Holds four int32 values and a repeated int32 list and converts them to and from the protobuf
 * wire format. Fields 2, 3 and 4 are gated by presence bits in UN. Field 1 (type) has no bit and
 * is written only when nonzero, and field 5 writes one entry per array element. The setters nM and
 * nN set position and fnu with their bits; other fields are assigned directly.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One suggestion as the searchbox logs it: its type (field 1), source (field 2),
 * position among the rendered ones (field 3), score (field 4) and subtypes (field 5).
 */
public final class ew extends MessageNano {
    /**
     * Bit 1 marks position (field 3), bit 2 hWo (field 4) and bit 4 fnu (field 2), so bit order
     * does not follow field order.
     */
    public int UN;
    public int type;
    public int fnu;
    public int position;
    public int hWo;
    public int[] hWn;

    public ew() {
        UN = 0;
        type = 0;
        fnu = 0;
        position = 0;
        hWo = 0;
        hWn = WireFormatNano.eVP;
        cachedSize = -1;
    }

    public ew nM(int value) {
        // Setting position to 0 still writes field 3 because the bit is set, unlike type, where 0
        // is never written.
        position = value;
        UN |= 1;
        return this;
    }

    public ew nN(int value) {
        fnu = value;
        UN |= 4;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // type relies on its value, not a bit, so a type of 0 cannot be told apart from an absent
        // one after a round trip.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if ((UN & 4) != 0) {
            output.writeInt32(2, fnu);
        }
        if ((UN & 1) != 0) {
            output.writeInt32(3, position);
        }
        if ((UN & 2) != 0) {
            output.writeInt32(4, hWo);
        }
        if (hWn != null) {
            for (int value : hWn) {
                output.writeInt32(5, value);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, fnu);
        }
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, position);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, hWo);
        }
        if (hWn != null) {
            for (int value : hWn) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, value);
            }
        }
        return size;
    }

    @Override
    public ew mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // No bit is set here because type's presence is inferred from its being
                    // nonzero.
                    type = input.readInt32();
                    break;
                case 16:
                    fnu = input.readInt32();
                    UN |= 4;
                    break;
                case 24:
                    position = input.readInt32();
                    UN |= 1;
                    break;
                case 32:
                    hWo = input.readInt32();
                    UN |= 2;
                    break;
                case 40: {
                    // Each tag-40 value appends by copying into an array one longer, e.g. the
                    // values 4 then 9 end as {4, 9}.
                    int[] old = hWn == null ? WireFormatNano.eVP : hWn;
                    int[] grown = new int[old.length + 1];
                    System.arraycopy(old, 0, grown, 0, old.length);
                    grown[old.length] = input.readInt32();
                    hWn = grown;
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
