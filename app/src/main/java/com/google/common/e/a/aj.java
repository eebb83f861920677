/*
 * Parses and writes a message of seven scalar fields: four int64s, two strings and a bool. UN
 * holds one presence bit per field in declaration order, from 0x1 for hMh through 0x40 for hMo;
 * the has methods test those bits, and the setters and mergeFrom set them. A field is written when
 * its bit is set or its value differs from the default, so both setting and direct assignment
 * reach the output. parseFrom builds a fresh instance from a byte array.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A client-logging message of the app (generated form; fields numbered in the order they were found). */
public final class aj extends ExtendableMessageNano<aj> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /**
     * Field 1, int64; presence bit 0x1.
     */
    public long hMh;
    public long hMi;
    public long hMj;
    public long hMk;
    public String hMl;
    public String hMm;
    public boolean hMo;

    public aj() {
        clear();
    }

    public aj clear() {
        // Clearing UN together with the values means nothing is written until a field gets a
        // non-default value or its bit.
        UN = 0;
        hMh = 0L;
        hMi = 0L;
        hMj = 0L;
        hMk = 0L;
        hMl = "";
        hMm = "";
        hMo = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * True only after mergeFrom reads field 1; assigning hMh directly leaves the bit clear.
     */
    public boolean hasHMh() {
        return (UN & 0x1) != 0;
    }

    public boolean hasHMi() {
        return (UN & 0x2) != 0;
    }

    /**
     * Sets field 3 and bit 0x4, then returns this so calls can be chained; bB(0) still writes an
     * explicit 0 because of the bit.
     */
    public aj bB(long value) {
        hMj = value;
        UN |= 0x4;
        return this;
    }

    public boolean hasHMj() {
        return (UN & 0x4) != 0;
    }

    public aj bC(long value) {
        hMk = value;
        UN |= 0x8;
        return this;
    }

    public boolean hasHMk() {
        return (UN & 0x8) != 0;
    }

    /**
     * Null throws before anything changes; otherwise the value and bit 0x10 are set together.
     */
    public aj mw(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hMl = value;
        UN |= 0x10;
        return this;
    }

    public boolean hasHMl() {
        return (UN & 0x10) != 0;
    }

    public aj mx(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hMm = value;
        UN |= 0x20;
        return this;
    }

    public boolean hasHMm() {
        return (UN & 0x20) != 0;
    }

    public boolean hasHMo() {
        return (UN & 0x40) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written if the bit is set or the value is non-default: hMh = 5 with UN = 0 is written,
        // and hMh = 0 with UN = 0 is not.
        if ((UN & 0x1) != 0 || hMh != 0) {
            output.writeInt64(1, hMh);
        }
        if ((UN & 0x2) != 0 || hMi != 0) {
            output.writeInt64(2, hMi);
        }
        if ((UN & 0x4) != 0 || hMj != 0) {
            output.writeInt64(3, hMj);
        }
        if ((UN & 0x8) != 0 || hMk != 0) {
            output.writeInt64(4, hMk);
        }
        if ((UN & 0x10) != 0 || !hMl.isEmpty()) {
            output.writeString(5, hMl);
        }
        if ((UN & 0x20) != 0 || !hMm.isEmpty()) {
            output.writeString(6, hMm);
        }
        // The bool goes out under field 8, tag (8 << 3) | 0 = 64.
        if ((UN & 0x40) != 0 || hMo) {
            output.writeBool(8, hMo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same conditions as writeTo, or the size will not match the bytes.
        if ((UN & 0x1) != 0 || hMh != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, hMh);
        }
        if ((UN & 0x2) != 0 || hMi != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, hMi);
        }
        if ((UN & 0x4) != 0 || hMj != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, hMj);
        }
        if ((UN & 0x8) != 0 || hMk != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, hMk);
        }
        if ((UN & 0x10) != 0 || !hMl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, hMl);
        }
        if ((UN & 0x20) != 0 || !hMm.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, hMm);
        }
        if ((UN & 0x40) != 0 || hMo) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, hMo);
        }
        return size;
    }

    @Override
    public aj mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; each read sets that field's
                // bit.
                case 8:
                    hMh = input.readInt64();
                    UN |= 0x1;
                    break;
                case 16:
                    hMi = input.readInt64();
                    UN |= 0x2;
                    break;
                case 24:
                    hMj = input.readInt64();
                    UN |= 0x4;
                    break;
                case 32:
                    hMk = input.readInt64();
                    UN |= 0x8;
                    break;
                // 42 and 50 are fields 5 and 6, length-delimited.
                case 42:
                    hMl = input.readString();
                    UN |= 0x10;
                    break;
                case 50:
                    hMm = input.readString();
                    UN |= 0x20;
                    break;
                // Tag 64 is field 8 as a varint; it sets bit 0x40.
                case 64:
                    hMo = input.readBool();
                    UN |= 0x40;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static aj parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new aj(), data);
    }
}
