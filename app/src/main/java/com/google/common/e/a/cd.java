/*
 * Serializes five optional fields: int32s at fields 1, 3 and 4, and strings at fields 5 and 6.
 * Each is guarded by the UN bit matching its field number (0x1, 0x4, 0x8, 0x10, 0x20). No field 2
 * is read or written here, so a field-2 entry in the input goes to storeUnknownField and is
 * written back after the known fields. clear sets the strings to empty rather than null, so a
 * fresh instance holds no null strings.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The timing of one recognition event (generated form; fields numbered by their presence bits):
 * its start and end time (hPa, adc), its length (hPc), and a name and value that describe it
 * (hPd, hPe).
 */
public final class cd extends ExtendableMessageNano<cd> {
    public int UN;
    public int hPa;
    public int adc;
    public int hPc;
    public String hPd;
    public String hPe;

    public cd() {
        clear();
    }

    /**
     * Resets every field and drops stored unknown fields. cachedSize -1 makes the next size query
     * recompute.
     */
    public cd clear() {
        UN = 0;
        hPa = 0;
        adc = 0;
        hPc = 0;
        hPd = "";
        hPe = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hPa);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, adc);
        }
        if ((UN & 0x8) != 0) {
            output.writeInt32(4, hPc);
        }
        // Strings are length-delimited: a length varint followed by the UTF-8 bytes.
        if ((UN & 0x10) != 0) {
            output.writeString(5, hPd);
        }
        if ((UN & 0x20) != 0) {
            output.writeString(6, hPe);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hPa);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, adc);
        }
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, hPc);
        }
        if ((UN & 0x10) != 0) {
            // Example: hPd = "abc" counts one tag byte, one length byte and three data bytes,
            // which is 5.
            size += CodedOutputByteBufferNano.computeStringSize(5, hPd);
        }
        if ((UN & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, hPe);
        }
        return size;
    }

    @Override
    public cd mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1. Fields 3 and 4 use tags 24 and 32, all with varint wire type.
                case 8:
                    hPa = input.readInt32();
                    UN |= 0x1;
                    break;
                case 24:
                    adc = input.readInt32();
                    UN |= 0x4;
                    break;
                case 32:
                    hPc = input.readInt32();
                    UN |= 0x8;
                    break;
                // Tags 42 and 50 are fields 5 and 6 with wire type 2 (5 << 3 | 2 and 6 << 3 | 2).
                case 42:
                    hPd = input.readString();
                    UN |= 0x10;
                    break;
                case 50:
                    hPe = input.readString();
                    UN |= 0x20;
                    break;
                // Unknown fields, including any field 2, are stored and written back. A false
                // return means an end-group tag.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh cd from a whole byte array. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static cd parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new cd(), data);
    }
}
