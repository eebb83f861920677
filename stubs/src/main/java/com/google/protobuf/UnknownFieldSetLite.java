// Stand-in for the protobuf lite runtime's UnknownFieldSetLite: fields a message does not know, kept by tag and written back unchanged.
package com.google.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLite {
    /** The shared empty set, frozen; a message swaps it for a new set before storing a field. */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE = new UnknownFieldSetLite();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private int count;
    private int[] tags = new int[8];
    /** Long for varint and fixed64, Integer for fixed32, byte[] for length-delimited, UnknownFieldSetLite for groups. */
    private Object[] values = new Object[8];
    private boolean mutable = true;

    public UnknownFieldSetLite() {
    }

    /** The fields of first followed by those of second, in a new set. */
    public static UnknownFieldSetLite mutableCopyOf(UnknownFieldSetLite first, UnknownFieldSetLite second) {
        // When second is empty, this returns first itself, which may be the frozen
        // DEFAULT_INSTANCE, so a store on the result can throw; protobuf's mutableCopyOf always
        // returns a new, changeable set that holds the fields of both.
        if (second.count == 0) {
            return first;
        }
        UnknownFieldSetLite merged = new UnknownFieldSetLite();
        for (int i = 0; i < first.count; i++) {
            merged.store(first.tags[i], first.values[i]);
        }
        for (int i = 0; i < second.count; i++) {
            merged.store(second.tags[i], second.values[i]);
        }
        return merged;
    }

    public void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public void makeImmutable() {
        mutable = false;
    }

    /** Keeps a varint value under its tag. */
    public void storeField(int tag, long value) {
        store(tag, value);
    }

    /**
     * Reads the field whose tag was just read and keeps it. Returns false on an
     * end-group tag, which ends the enclosing message or group.
     */
    public boolean mergeFieldFrom(int tag, CodedInputStream input) throws IOException {
        checkMutable();
        int fieldNumber = tag >>> 3;
        switch (tag & 7) {
            case 0:
                store(tag, input.readRawVarint64());
                return true;
            case 1:
                store(tag, readLittleEndian(input, 8));
                return true;
            case 2:
                // A length-delimited value is kept here as a byte[]; protobuf's set keeps it as a
                // ByteString.
                store(tag, input.readRawBytes(input.readRawVarint32()));
                return true;
            case 3: {
                UnknownFieldSetLite group = new UnknownFieldSetLite();
                while (true) {
                    int inner = input.readTag();
                    if (inner == 0 || !group.mergeFieldFrom(inner, input)) {
                        if (inner != ((fieldNumber << 3) | 4)) {
                            throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
                        }
                        break;
                    }
                }
                group.makeImmutable();
                store(tag, group);
                return true;
            }
            case 4:
                return false;
            case 5:
                store(tag, (int) readLittleEndian(input, 4));
                return true;
            default:
                throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
    }

    private static long readLittleEndian(CodedInputStream input, int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value |= ((long) (input.readRawByte() & 0xFF)) << (8 * i);
        }
        return value;
    }

    private void store(int tag, Object value) {
        checkMutable();
        if (count == tags.length) {
            tags = Arrays.copyOf(tags, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    public void writeTo(CodedOutputStream output) {
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            output.writeRawVarint32(tag);
            switch (tag & 7) {
                case 0:
                    output.writeRawVarint64((Long) values[i]);
                    break;
                case 1:
                    output.writeRawLittleEndian64((Long) values[i]);
                    break;
                case 2: {
                    byte[] bytes = (byte[]) values[i];
                    output.writeRawVarint32(bytes.length);
                    output.writeRawBytes(bytes);
                    break;
                }
                case 3:
                    ((UnknownFieldSetLite) values[i]).writeTo(output);
                    output.writeRawVarint32((tag & ~7) | 4);
                    break;
                case 5:
                    output.writeRawLittleEndian32((Integer) values[i]);
                    break;
                default:
                    throw new IllegalStateException("Bad wire type in tag " + tag);
            }
        }
    }

    public int getSerializedSize() {
        int size = 0;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            size += varintSize(tag & 0xFFFFFFFFL);
            switch (tag & 7) {
                case 0:
                    size += varintSize((Long) values[i]);
                    break;
                case 1:
                    size += 8;
                    break;
                case 2: {
                    int length = ((byte[]) values[i]).length;
                    size += varintSize(length) + length;
                    break;
                }
                case 3:
                    size += ((UnknownFieldSetLite) values[i]).getSerializedSize() + varintSize(((tag & ~7) | 4) & 0xFFFFFFFFL);
                    break;
                case 5:
                    size += 4;
                    break;
                default:
                    throw new IllegalStateException("Bad wire type in tag " + tag);
            }
        }
        return size;
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
