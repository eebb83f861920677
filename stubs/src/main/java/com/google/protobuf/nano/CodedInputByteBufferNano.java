// Stand-in for protobuf nano's CodedInputByteBufferNano: reads protobuf wire format from a byte array.
package com.google.protobuf.nano;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputByteBufferNano {
    private static final int RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private final int bufferStart;
    private int bufferSize;
    private int bufferPos;
    private int currentLimit = Integer.MAX_VALUE;
    private int lastTag;
    private int recursionDepth;

    private CodedInputByteBufferNano(byte[] buffer, int off, int len) {
        this.buffer = buffer;
        this.bufferStart = off;
        this.bufferSize = off + len;
        this.bufferPos = off;
    }

    public static CodedInputByteBufferNano newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length);
    }

    public static CodedInputByteBufferNano newInstance(byte[] buf, int off, int len) {
        return new CodedInputByteBufferNano(buf, off, len);
    }

    /** Reads a field tag, or returns 0 at the end of the input or of the current limit. */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw InvalidProtocolBufferNanoException.invalidTag();
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferNanoException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferNanoException("Protocol message end-group tag did not match expected tag.");
        }
    }

    /** Skips the field whose tag was just read; false for an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        switch (WireFormatNano.getTagWireType(tag)) {
            case WireFormatNano.WIRETYPE_VARINT:
                readInt32();
                return true;
            case WireFormatNano.WIRETYPE_FIXED64:
                readRawLittleEndian64();
                return true;
            case WireFormatNano.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireFormatNano.WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(WireFormatNano.makeTag(WireFormatNano.getTagFieldNumber(tag), WireFormatNano.WIRETYPE_END_GROUP));
                return true;
            case WireFormatNano.WIRETYPE_END_GROUP:
                return false;
            case WireFormatNano.WIRETYPE_FIXED32:
                readRawLittleEndian32();
                return true;
            default:
                throw InvalidProtocolBufferNanoException.invalidWireType();
        }
    }

    private void skipMessage() throws IOException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    /** Fixed64 and double fields. */
    public long readRawLittleEndian64() throws IOException {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (readRawByte() & 0xFFL) << (8 * i);
        }
        return result;
    }

    public boolean readBool() throws IOException {
        return readRawVarint32() != 0;
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        checkSize(size);
        String result = new String(buffer, bufferPos, size, StandardCharsets.UTF_8);
        bufferPos += size;
        return result;
    }

    public byte[] readBytes() throws IOException {
        int size = readRawVarint32();
        checkSize(size);
        byte[] result = new byte[size];
        System.arraycopy(buffer, bufferPos, result, 0, size);
        bufferPos += size;
        return result;
    }

    public void readMessage(MessageNano msg) throws IOException {
        int length = readRawVarint32();
        if (recursionDepth >= RECURSION_LIMIT) {
            throw InvalidProtocolBufferNanoException.recursionLimitExceeded();
        }
        int oldLimit = pushLimit(length);
        recursionDepth++;
        msg.mergeFrom(this);
        checkLastTagWas(0);
        recursionDepth--;
        popLimit(oldLimit);
    }

    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw InvalidProtocolBufferNanoException.malformedVarint();
    }

    public int readRawLittleEndian32() throws IOException {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result |= (readRawByte() & 0xFF) << (8 * i);
        }
        return result;
    }

    public byte readRawByte() throws IOException {
        if (bufferPos >= Math.min(bufferSize, currentLimit)) {
            throw InvalidProtocolBufferNanoException.truncatedMessage();
        }
        return buffer[bufferPos++];
    }

    private void checkSize(int size) throws IOException {
        if (size < 0) {
            throw InvalidProtocolBufferNanoException.negativeSize();
        }
        if (size > Math.min(bufferSize, currentLimit) - bufferPos) {
            throw InvalidProtocolBufferNanoException.truncatedMessage();
        }
    }

    public void skipRawBytes(int size) throws IOException {
        checkSize(size);
        bufferPos += size;
    }

    /** The next byteLimit bytes are all that is read until popLimit; returns the old limit. */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferNanoException {
        if (byteLimit < 0) {
            throw InvalidProtocolBufferNanoException.negativeSize();
        }
        int newLimit = bufferPos + byteLimit;
        // A limit that reaches past the end of the array throws here at once. Protobuf nano's
        // pushLimit checks only against the enclosing limit, so there the truncation shows up at
        // the first read past the data.
        if (newLimit > currentLimit || newLimit > bufferSize) {
            throw InvalidProtocolBufferNanoException.truncatedMessage();
        }
        int oldLimit = currentLimit;
        currentLimit = newLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
    }

    /** -1 when no limit is set. */
    public int getBytesUntilLimit() {
        if (currentLimit == Integer.MAX_VALUE) {
            return -1;
        }
        return currentLimit - bufferPos;
    }

    public boolean isAtEnd() {
        return bufferPos >= Math.min(bufferSize, currentLimit);
    }

    /** The read position, counted from the start of the given range. */
    public int getPosition() {
        return bufferPos - bufferStart;
    }

    public void rewindToPosition(int position) {
        if (position > bufferPos - bufferStart) {
            throw new IllegalArgumentException("Position " + position + " is beyond current " + (bufferPos - bufferStart));
        }
        if (position < 0) {
            throw new IllegalArgumentException("Bad position " + position);
        }
        bufferPos = bufferStart + position;
    }

    /** A copy of length bytes starting at position (as getPosition counts). */
    public byte[] getData(int position, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(buffer, bufferStart + position, copy, 0, length);
        return copy;
    }
}
