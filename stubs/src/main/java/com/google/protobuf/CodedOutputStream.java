// Stand-in for protobuf's CodedOutputStream (obfuscated as com.google.protobuf.CodedOutputStream): writes protobuf wire format into a byte array.
package com.google.protobuf;

import java.nio.charset.StandardCharsets;

public final class CodedOutputStream {
    private final byte[] buffer;
    private final int limit;
    private int position;

    public CodedOutputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    /** Thrown when the array has no room left for what is written. */
    public static final class OutOfSpaceException extends IllegalStateException {
        OutOfSpaceException(int position, int limit) {
            super("CodedOutputStream was writing to a flat byte array and ran out of space (pos " + position + " limit " + limit + ").");
        }
    }

    public int spaceLeft() {
        return limit - position;
    }

    // ---- field writers ----

    private void writeTag(int fieldNumber, int wireType) {
        pP((fieldNumber << 3) | wireType);
    }

    /** writeInt32 */
    public void bC(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        pH(value);
    }

    /** writeEnum */
    public void bG(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        pH(value);
    }

    /** writeSInt32 */
    public void bE(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        pP((value << 1) ^ (value >> 31));
    }

    /** writeInt64 */
    public void l(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    /** writeUInt64 */
    public void m(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    /** writeFixed32 */
    public void bF(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        writeRawLittleEndian32(value);
    }

    /** writeFixed64 */
    public void n(int fieldNumber, long value) {
        writeTag(fieldNumber, 1);
        writeRawLittleEndian64(value);
    }

    /** writeDouble */
    public void d(int fieldNumber, double value) {
        writeTag(fieldNumber, 1);
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }

    /** writeBool */
    public void S(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        writeRawByte(value ? 1 : 0);
    }

    /** writeString */
    public void s(int fieldNumber, String value) {
        writeTag(fieldNumber, 2);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        pP(bytes.length);
        writeRawBytes(bytes);
    }

    /** writeBytes */
    public void a(int fieldNumber, ByteString value) {
        writeTag(fieldNumber, 2);
        pP(value.size());
        value.writeTo(this);
    }

    /** writeMessage */
    public void a(int fieldNumber, MessageLite value) {
        writeTag(fieldNumber, 2);
        pP(value.getSerializedSize());
        value.writeTo(this);
    }

    /** writeGroup of an unknown field set */
    public void e(int fieldNumber, UnknownFieldSet value) {
        writeTag(fieldNumber, 3);
        value.writeTo(this);
        writeTag(fieldNumber, 4);
    }

    // ---- raw writers ----

    /** writeInt32NoTag: a negative value takes ten bytes. */
    public void pH(int value) {
        if (value >= 0) {
            pP(value);
        } else {
            writeRawVarint64(value);
        }
    }

    /** writeRawVarint32 */
    public void pP(int value) {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) {
        for (int i = 0; i < 4; i++) {
            writeRawByte(value >>> (8 * i));
        }
    }

    public void writeRawLittleEndian64(long value) {
        for (int i = 0; i < 8; i++) {
            writeRawByte((int) (value >>> (8 * i)));
        }
    }

    public void writeRawByte(int value) {
        if (position == limit) {
            throw new OutOfSpaceException(position, limit);
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) {
        if (limit - position < value.length) {
            throw new OutOfSpaceException(position, limit);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    // ---- sizes ----

    private static int tagSize(int fieldNumber) {
        return pQ(fieldNumber << 3);
    }

    /** computeBoolSize */
    public static int T(int fieldNumber, boolean value) {
        return tagSize(fieldNumber) + 1;
    }

    /** computeInt32Size */
    public static int bH(int fieldNumber, int value) {
        return tagSize(fieldNumber) + pK(value);
    }

    /** computeEnumSize */
    public static int bL(int fieldNumber, int value) {
        return tagSize(fieldNumber) + pK(value);
    }

    /** computeSInt32Size */
    public static int bJ(int fieldNumber, int value) {
        return tagSize(fieldNumber) + pQ((value << 1) ^ (value >> 31));
    }

    /** computeInt64Size */
    public static int o(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varint64Size(value);
    }

    /** computeUInt64Size */
    public static int p(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varint64Size(value);
    }

    /** computeFixed32Size */
    public static int bK(int fieldNumber, int value) {
        return tagSize(fieldNumber) + 4;
    }

    /** computeFixed64Size */
    public static int q(int fieldNumber, long value) {
        return tagSize(fieldNumber) + 8;
    }

    /** computeDoubleSize */
    public static int e(int fieldNumber, double value) {
        return tagSize(fieldNumber) + 8;
    }

    /** computeStringSize */
    public static int t(int fieldNumber, String value) {
        return tagSize(fieldNumber) + od(value);
    }

    /** computeBytesSize */
    public static int c(int fieldNumber, ByteString value) {
        return tagSize(fieldNumber) + b(value);
    }

    /** computeMessageSize */
    public static int c(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return tagSize(fieldNumber) + pQ(size) + size;
    }

    /** computeGroupSize of an unknown field set */
    public static int f(int fieldNumber, UnknownFieldSet value) {
        return tagSize(fieldNumber) * 2 + value.getSerializedSize();
    }

    /** computeStringSizeNoTag */
    public static int od(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return pQ(length) + length;
    }

    /** computeBytesSizeNoTag */
    public static int b(ByteString value) {
        return pQ(value.size()) + value.size();
    }

    /** computeInt32SizeNoTag: a negative value takes ten bytes. */
    public static int pK(int value) {
        return value >= 0 ? pQ(value) : 10;
    }

    /** computeRawVarint32Size */
    static int pQ(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
