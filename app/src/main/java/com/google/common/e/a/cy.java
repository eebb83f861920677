/*
 * Encodes thirteen optional fields numbered 1 to 13 in declaration order: ten bools and three
 * int32s (fields 9, 10 and 11). Each is tied to one UN bit, with field n using bit 1 << (n - 1).
 * writeTo, computeSerializedSize and mergeFrom walk the fields in the same order and test or set
 * the same bit, so adding a field means touching all three plus clear. Unknown fields are kept on
 * parse and written after the known ones.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The device's location status (generated form; fields numbered in the order of their presence
 * bits): the settings states (hQB..hQG), the coarse and fine permissions (hQI, hQH), the location
 * mode (hQJ), the fused availability codes (cId, cIc), and whether Wi-Fi scans and a cell location
 * were seen (hQK, hQL).
 */
public final class cy extends ExtendableMessageNano<cy> {
    /**
     * Field n uses bit 1 << (n - 1), so 0x100 is hQJ and 0x1000 is hQL. Assigning a field without
     * setting its bit leaves it unwritten.
     */
    public int UN;
    public boolean hQB;
    public boolean hQC;
    public boolean hQD;
    public boolean hQE;
    public boolean hQF;
    public boolean hQG;
    public boolean hQH;
    public boolean hQI;
    /**
     * Fields 9 to 11 are the only int32 fields; all others are bools.
     */
    public int hQJ;
    public int cId;
    public int cIc;
    public boolean hQK;
    public boolean hQL;

    public cy() {
        clear();
    }

    /**
     * Resets all thirteen fields and their bits, drops stored unknown fields and marks the cached
     * size stale with -1.
     */
    public cy clear() {
        UN = 0;
        hQB = false;
        hQC = false;
        hQD = false;
        hQE = false;
        hQF = false;
        hQG = false;
        hQH = false;
        hQI = false;
        hQJ = 0;
        cId = 0;
        cIc = 0;
        hQK = false;
        hQL = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each bool costs two bytes when present, so setting all ten bools adds twenty bytes.
        if ((UN & 0x1) != 0) {
            output.writeBool(1, hQB);
        }
        if ((UN & 0x2) != 0) {
            output.writeBool(2, hQC);
        }
        if ((UN & 0x4) != 0) {
            output.writeBool(3, hQD);
        }
        if ((UN & 0x8) != 0) {
            output.writeBool(4, hQE);
        }
        if ((UN & 0x10) != 0) {
            output.writeBool(5, hQF);
        }
        if ((UN & 0x20) != 0) {
            output.writeBool(6, hQG);
        }
        if ((UN & 0x40) != 0) {
            output.writeBool(7, hQH);
        }
        if ((UN & 0x80) != 0) {
            output.writeBool(8, hQI);
        }
        // int32 fields are varints. A value under 128 takes one byte, so field 9 set to 3 costs
        // two bytes with its tag, while a negative value sign-extends to ten bytes.
        if ((UN & 0x100) != 0) {
            output.writeInt32(9, hQJ);
        }
        if ((UN & 0x200) != 0) {
            output.writeInt32(10, cId);
        }
        if ((UN & 0x400) != 0) {
            output.writeInt32(11, cIc);
        }
        if ((UN & 0x800) != 0) {
            output.writeBool(12, hQK);
        }
        if ((UN & 0x1000) != 0) {
            output.writeBool(13, hQL);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo bit for bit, because a parent writing this as a sub-message prefixes
        // it with the length computed here.
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, hQB);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, hQC);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, hQD);
        }
        if ((UN & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, hQE);
        }
        if ((UN & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, hQF);
        }
        if ((UN & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, hQG);
        }
        if ((UN & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, hQH);
        }
        if ((UN & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, hQI);
        }
        if ((UN & 0x100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, hQJ);
        }
        if ((UN & 0x200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, cId);
        }
        if ((UN & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, cIc);
        }
        if ((UN & 0x800) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, hQK);
        }
        if ((UN & 0x1000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, hQL);
        }
        return size;
    }

    @Override
    public cy mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The tag for field n is n << 3 with varint wire type 0: 8 for field 1, up to 104
                // for field 13. readBool treats any nonzero varint as true.
                case 8:
                    hQB = input.readBool();
                    UN |= 0x1;
                    break;
                case 16:
                    hQC = input.readBool();
                    UN |= 0x2;
                    break;
                case 24:
                    hQD = input.readBool();
                    UN |= 0x4;
                    break;
                case 32:
                    hQE = input.readBool();
                    UN |= 0x8;
                    break;
                case 40:
                    hQF = input.readBool();
                    UN |= 0x10;
                    break;
                case 48:
                    hQG = input.readBool();
                    UN |= 0x20;
                    break;
                case 56:
                    hQH = input.readBool();
                    UN |= 0x40;
                    break;
                case 64:
                    hQI = input.readBool();
                    UN |= 0x80;
                    break;
                // Tags 72, 80 and 88 are the int32 fields 9 to 11.
                case 72:
                    hQJ = input.readInt32();
                    UN |= 0x100;
                    break;
                case 80:
                    cId = input.readInt32();
                    UN |= 0x200;
                    break;
                case 88:
                    cIc = input.readInt32();
                    UN |= 0x400;
                    break;
                case 96:
                    hQK = input.readBool();
                    UN |= 0x800;
                    break;
                case 104:
                    hQL = input.readBool();
                    UN |= 0x1000;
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
     * Builds a fresh cy from a whole byte array. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static cy parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new cy(), data);
    }
}
