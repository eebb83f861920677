// Stand-in for protobuf's CodedInputStream (obfuscated as com.google.protobuf.CodedInputStream): reads protobuf wire format from a byte array.
package com.google.protobuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputStream {
    private static final int RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private final int bufferSize;
    private int pos;
    private int currentLimit = Integer.MAX_VALUE;
    private int lastTag;
    private int recursionDepth;

    public CodedInputStream(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.bufferSize = offset + length;
    }

    /** 0 at the end of the input or of the current limit. */
    public int readTag() throws IOException {
        if (pos >= Math.min(bufferSize, currentLimit)) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if ((lastTag >>> 3) == 0) {
            throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
        }
    }
    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }
    public ByteString readBytes() throws IOException {
        int size = readRawVarint32();
        return size == 0 ? ByteString.EMPTY : ByteString.copyFrom(readRawBytes(size));
    }
    public int readSInt32() throws IOException {
        int n = readRawVarint32();
        return (n >>> 1) ^ -(n & 1);
    }
    public int readInt32() throws IOException {
        return readRawVarint32();
    }
    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    /** For fixed64 and double fields. */
    public long readRawLittleEndian64() throws IOException {
        byte[] b = readRawBytes(8);
        long result = 0;
        for (int i = 7; i >= 0; i--) {
            result = (result << 8) | (b[i] & 0xFFL);
        }
        return result;
    }

    int readRawLittleEndian32() throws IOException {
        byte[] b = readRawBytes(4);
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /** One length-delimited message parsed by the given parser. */
    public Object readMessage(Parser parser, ExtensionRegistryLite extensionRegistry) throws IOException {
        int length = readRawVarint32();
        if (recursionDepth >= RECURSION_LIMIT) {
            throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.");
        }
        int oldLimit = pushLimit(length);
        recursionDepth++;
        Object result = parser.parsePartialFrom(this, extensionRegistry);
        checkLastTagWas(0);
        recursionDepth--;
        popLimit(oldLimit);
        return result;
    }

    /** readGroup into an unknown field set builder. */
    void readGroup(int fieldNumber, UnknownFieldSet.Builder builder) throws IOException {
        if (recursionDepth >= RECURSION_LIMIT) {
            throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.");
        }
        recursionDepth++;
        while (true) {
            int tag = readTag();
            if (tag == 0 || !builder.mergeFieldFrom(tag, this)) {
                break;
            }
        }
        checkLastTagWas((fieldNumber << 3) | 4);
        recursionDepth--;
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
        throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
    }

    public byte readRawByte() throws IOException {
        if (pos >= Math.min(bufferSize, currentLimit)) {
            throw truncated();
        }
        return buffer[pos++];
    }

    public byte[] readRawBytes(int size) throws IOException {
        if (size < 0) {
            throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (size > Math.min(bufferSize, currentLimit) - pos) {
            throw truncated();
        }
        byte[] result = new byte[size];
        System.arraycopy(buffer, pos, result, 0, size);
        pos += size;
        return result;
    }

    public String readString() throws IOException {
        return new String(readRawBytes(readRawVarint32()), StandardCharsets.UTF_8);
    }

    private static InvalidProtocolBufferException truncated() {
        return new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    /** Returns the old limit. */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        if (byteLimit < 0) {
            throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        int newLimit = pos + byteLimit;
        // Protobuf checks a new limit only against the current one and lets a later read fail when
        // the data ends early; this stub also throws at once when the limit passes the end of the
        // buffer.
        if (newLimit > currentLimit || newLimit > bufferSize) {
            throw truncated();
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
        return currentLimit == Integer.MAX_VALUE ? -1 : currentLimit - pos;
    }
}
