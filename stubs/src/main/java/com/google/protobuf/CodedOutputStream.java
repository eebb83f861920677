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
        /**
         * This exception is unchecked here because it extends IllegalStateException; protobuf's
         * OutOfSpaceException extends IOException, and the library's write methods declare that
         * checked exception.
         */
        OutOfSpaceException(int position, int limit) {
            super("CodedOutputStream was writing to a flat byte array and ran out of space (pos " + position + " limit " + limit + ").");
        }
    }

    public int spaceLeft() {
        return limit - position;
    }

    // ---- field writers ----

    private void writeTag(int fieldNumber, int wireType) {
        writeRawVarint32((fieldNumber << 3) | wireType);
    }
    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeInt32NoTag(value);
    }
    public void writeEnum(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeInt32NoTag(value);
    }
    public void writeSInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeRawVarint32((value << 1) ^ (value >> 31));
    }
    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }
    public void writeUInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }
    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        writeRawLittleEndian32(value);
    }
    public void writeFixed64(int fieldNumber, long value) {
        writeTag(fieldNumber, 1);
        writeRawLittleEndian64(value);
    }
    public void writeDouble(int fieldNumber, double value) {
        writeTag(fieldNumber, 1);
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }
    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        writeRawByte(value ? 1 : 0);
    }
    public void writeString(int fieldNumber, String value) {
        writeTag(fieldNumber, 2);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }
    public void writeBytes(int fieldNumber, ByteString value) {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.size());
        value.writeTo(this);
    }
    public void writeMessage(int fieldNumber, MessageLite value) {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    /** For the group of an unknown field set. */
    public void writeGroup(int fieldNumber, UnknownFieldSet value) {
        writeTag(fieldNumber, 3);
        value.writeTo(this);
        writeTag(fieldNumber, 4);
    }

    // ---- raw writers ----

    /** A negative value takes ten bytes. */
    public void writeInt32NoTag(int value) {
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }
    public void writeRawVarint32(int value) {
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
        return computeRawVarint32Size(fieldNumber << 3);
    }
    public static int computeBoolSize(int fieldNumber, boolean value) {
        return tagSize(fieldNumber) + 1;
    }
    public static int computeInt32Size(int fieldNumber, int value) {
        return tagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }
    public static int computeEnumSize(int fieldNumber, int value) {
        return tagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }
    public static int computeSInt32Size(int fieldNumber, int value) {
        return tagSize(fieldNumber) + computeRawVarint32Size((value << 1) ^ (value >> 31));
    }
    public static int computeInt64Size(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varint64Size(value);
    }
    public static int computeUInt64Size(int fieldNumber, long value) {
        return tagSize(fieldNumber) + varint64Size(value);
    }
    public static int computeFixed32Size(int fieldNumber, int value) {
        return tagSize(fieldNumber) + 4;
    }
    public static int computeFixed64Size(int fieldNumber, long value) {
        return tagSize(fieldNumber) + 8;
    }
    public static int computeDoubleSize(int fieldNumber, double value) {
        return tagSize(fieldNumber) + 8;
    }
    public static int computeStringSize(int fieldNumber, String value) {
        return tagSize(fieldNumber) + computeStringSizeNoTag(value);
    }
    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return tagSize(fieldNumber) + computeBytesSizeNoTag(value);
    }
    public static int computeMessageSize(int fieldNumber, MessageLite value) {
        int size = value.getSerializedSize();
        return tagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    /** For the group of an unknown field set. */
    public static int computeGroupSize(int fieldNumber, UnknownFieldSet value) {
        return tagSize(fieldNumber) * 2 + value.getSerializedSize();
    }
    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint32Size(length) + length;
    }
    public static int computeBytesSizeNoTag(ByteString value) {
        return computeRawVarint32Size(value.size()) + value.size();
    }

    /** A negative value takes ten bytes. */
    public static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }
    static int computeRawVarint32Size(int value) {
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
