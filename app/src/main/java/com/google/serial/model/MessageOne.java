/*
 * Holds a protobuf message in the nano runtime's style and converts it to and from the wire
 * format. mergeFrom reads tags in a loop and appends each field's values onto the existing arrays.
 * For repeated numbers it accepts both the one-tag-per-element form and the packed form. writeTo
 * emits fields in ascending field number, using one tag per element for repeated values, and
 * computeSerializedSize must count exactly the bytes writeTo produces. A presence bit links
 * parsing of the single string field to its writing, and a shared zero-length array from
 * getEmptyArray is the default for the nested list of this same type.
 */
package com.google.serial.model;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Each public array field can be replaced or set to null by callers. Every parse branch here
 * treats a null array as length 0, and writeTo and computeSerializedSize skip null arrays and null
 * entries of object arrays.
 */
public final class MessageOne extends com.google.protobuf.nano.ExtendableMessageNano {
    /**
     * Bit 0 records that name was read from input. writeTo and computeSerializedSize emit name
     * only while this bit is set, so a parsed empty name is still written back.
     */
    private int presenceBits = 0;
    /**
     * Private with no accessor in this class, so here it changes only through tag 10 in mergeFrom.
     */
    private String name = "";
    /**
     * Field 2 holds nested messages of this same type and starts as the shared empty array rather
     * than null.
     */
    public MessageOne[] items = MessageOne.getEmptyArray();
    public String[] labels = WireFormatNano.jLF;
    public int[] signedInts = WireFormatNano.eVP;
    public int[] ints = WireFormatNano.eVP;
    public long[] fixed64s = WireFormatNano.jLB;
    public long[] signedLongs = WireFormatNano.jLB;
    public long[] longs = WireFormatNano.jLB;
    public float[] floats = WireFormatNano.jLC;
    public double[] doubles = WireFormatNano.jLD;
    public boolean[] flags = WireFormatNano.jLE;
    public byte[][] blobs = WireFormatNano.jLG;
    /**
     * Field 16 is the only field here whose tag takes two bytes on the wire: 16 << 3 | 2 = 130,
     * which is above 127.
     */
    public Attribute[] attributes = Attribute.getEmptyArray();

    @Override
    public final MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Each pass consumes one tag and its value. Repeated fields are appended to what is
        // already held, so merging twice concatenates lists, while name keeps the last value read.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at end of input, which ends the message.
                case 0:
                    return this;
                default: {
                    // Tags not listed go to the base class to keep. When it declines one, parsing
                    // stops and the partly filled message is returned as is.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // A tag is the field number shifted left three bits, OR'd with the wire type: 10 =
                // 1 << 3 | 2, meaning field 1, length-delimited.
                case 10: {
                    this.name = input.readString();
                    // Marks name as present so it is written even when the string read was empty.
                    this.presenceBits |= 1;
                    break;
                }
                case 18: {
                    // Counts how many consecutive tag-18 entries start here, so the array is grown
                    // once per run instead of once per element.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // A null array counts as 0 existing elements, so parsing onto a field set to
                    // null starts a fresh array.
                    final int existing = this.items == null ? 0 : this.items.length;
                    final MessageOne[] merged = new MessageOne[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.items, 0, merged, 0, existing);
                    }

                    // Worked example with 2 existing items and 3 incoming entries: merged has
                    // length 5. The loop fills indices 2 and 3, each followed by readTag to
                    // consume the next repeated tag 18, and the last element lands at index 4.
                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = new MessageOne();
                        input.readMessage(merged[index]);
                        ++index;
                        input.readTag();
                    }

                    // The final element is read without consuming a tag, because the next tag
                    // belongs to whatever field follows this run and the outer loop must see it.
                    merged[index] = new MessageOne();
                    input.readMessage(merged[index]);
                    this.items = merged;
                    break;
                }
                case 26: {
                    // Field 3 strings follow the same count, copy, then read-and-skip-tag pattern
                    // as field 2.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    final int existing = this.labels == null ? 0 : this.labels.length;
                    final String[] merged = new String[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.labels, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = input.readString();
                        ++index;
                        input.readTag();
                    }

                    merged[index] = input.readString();
                    this.labels = merged;
                    break;
                }
                // Tag 32 is field 4, wire type 0: one zigzag-encoded varint per tag, decoded back
                // to a signed int.
                case 32: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    final int existing = this.signedInts == null ? 0 : this.signedInts.length;
                    final int[] merged = new int[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.signedInts, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        // Worked example: raw 3 gives -1 ^ 1 = -2, and raw 4 gives 0 ^ 2 = 2, so
                        // small values of either sign stay short on the wire.
                        final int raw = input.readInt32();
                        // zigzag decoding
                        merged[index] = -(raw & 0x1) ^ raw >>> 1;
                        ++index;
                        input.readTag();
                    }

                    final int last = input.readInt32();
                    merged[index] = -(last & 0x1) ^ last >>> 1;
                    this.signedInts = merged;
                    break;
                }
                // Tag 34 is field 4 in packed form: one length prefix followed by back-to-back
                // varints, so the element count is unknown until the bytes are scanned.
                case 34: {
                    // pushLimit confines reads to the payload, and the old limit it returns is
                    // restored by popLimit at the end. Without that, later reads would stay capped
                    // at this payload's end.
                    final int limit = input.pushLimit(input.readInt32());
                    final int position = input.getPosition();
                    // count the packed elements, then rewind and read them
                    int count = 0;
                    // getBytesUntilLimit drops to 0 right after the payload's last varint.
                    while (input.getBytesUntilLimit() > 0) {
                        final int raw = input.readInt32();
                        final int decoded = -(raw & 0x1) ^ raw >>> 1;
                        ++count;
                    }

                    // Going back to the saved position lets the second pass decode the same bytes
                    // into an array of exact size.
                    input.rewindToPosition(position);
                    final int existing = this.signedInts == null ? 0 : this.signedInts.length;
                    final int[] merged = new int[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.signedInts, 0, merged, 0, existing);
                    }

                    int index = existing;
                    // Unlike the unpacked case, all elements are read in one loop, since no tags
                    // sit between packed values.
                    while (index < merged.length) {
                        final int raw = input.readInt32();
                        merged[index] = -(raw & 0x1) ^ raw >>> 1;
                        ++index;
                    }

                    this.signedInts = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 40 is field 5: plain varints read with no zigzag step. writeTo sends them
                // with writeUInt32.
                case 40: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    final int existing = this.ints == null ? 0 : this.ints.length;
                    final int[] merged = new int[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.ints, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = input.readInt32();
                        ++index;
                        input.readTag();
                    }

                    merged[index] = input.readInt32();
                    this.ints = merged;
                    break;
                }
                // Tag 42 is the packed form of field 5. It is counted and re-read like the packed
                // case of field 4, but without decoding.
                case 42: {
                    final int limit = input.pushLimit(input.readInt32());
                    final int position = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        ++count;
                    }

                    input.rewindToPosition(position);
                    final int existing = this.ints == null ? 0 : this.ints.length;
                    final int[] merged = new int[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.ints, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        merged[index] = input.readInt32();
                        ++index;
                    }

                    this.ints = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 49 is field 6, wire type 1: each value is eight raw little-endian bytes.
                case 49: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 49);
                    final int existing = this.fixed64s == null ? 0 : this.fixed64s.length;
                    final long[] merged = new long[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.fixed64s, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = input.readRawLittleEndian64();
                        ++index;
                        input.readTag();
                    }

                    merged[index] = input.readRawLittleEndian64();
                    this.fixed64s = merged;
                    break;
                }
                case 50: {
                    final int length = input.readInt32();
                    final int limit = input.pushLimit(length);
                    // Fixed-width packing needs no scan: a 24-byte payload holds 24 / 8 = 3
                    // values.
                    final int count = length / 8;
                    final int existing = this.fixed64s == null ? 0 : this.fixed64s.length;
                    final long[] merged = new long[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.fixed64s, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        merged[index] = input.readRawLittleEndian64();
                        ++index;
                    }

                    this.fixed64s = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 56 is field 7: zigzag-encoded longs, decoded like field 4 but with 64-bit
                // masks.
                case 56: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                    final int existing = this.signedLongs == null ? 0 : this.signedLongs.length;
                    final long[] merged = new long[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.signedLongs, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        final long raw = input.readInt64();
                        merged[index] = -(raw & 0x1L) ^ raw >>> 1;
                        ++index;
                        input.readTag();
                    }

                    final long last = input.readInt64();
                    merged[index] = -(last & 0x1L) ^ last >>> 1;
                    this.signedLongs = merged;
                    break;
                }
                // Tag 58 is packed field 7. It uses the same count, rewind and re-read passes as
                // the packed int cases.
                case 58: {
                    final int limit = input.pushLimit(input.readInt32());
                    final int position = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        final long raw = input.readInt64();
                        final long decoded = -(raw & 0x1L) ^ raw >>> 1;
                        ++count;
                    }

                    input.rewindToPosition(position);
                    final int existing = this.signedLongs == null ? 0 : this.signedLongs.length;
                    final long[] merged = new long[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.signedLongs, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        final long raw = input.readInt64();
                        merged[index] = -(raw & 0x1L) ^ raw >>> 1;
                        ++index;
                    }

                    this.signedLongs = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 64 is field 8: plain 64-bit varints, one per tag.
                case 64: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                    final int existing = this.longs == null ? 0 : this.longs.length;
                    final long[] merged = new long[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.longs, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = input.readInt64();
                        ++index;
                        input.readTag();
                    }

                    merged[index] = input.readInt64();
                    this.longs = merged;
                    break;
                }
                // Tag 66 is packed field 8. It is scanned for a count, then read again after the
                // rewind.
                case 66: {
                    final int limit = input.pushLimit(input.readInt32());
                    final int position = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        ++count;
                    }

                    input.rewindToPosition(position);
                    final int existing = this.longs == null ? 0 : this.longs.length;
                    final long[] merged = new long[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.longs, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        merged[index] = input.readInt64();
                        ++index;
                    }

                    this.longs = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 74 is field 9 with wire type 2, so these floats come packed under one length
                // prefix.
                case 74: {
                    final int length = input.readInt32();
                    final int limit = input.pushLimit(length);
                    // Each float takes four bytes, so a 12-byte payload gives 12 / 4 = 3 floats.
                    final int count = length / 4;
                    final int existing = this.floats == null ? 0 : this.floats.length;
                    final float[] merged = new float[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.floats, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        merged[index] = Float.intBitsToFloat(input.readRawLittleEndian32());
                        ++index;
                    }

                    this.floats = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 77 is field 9 with wire type 5: one four-byte float per tag.
                case 77: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 77);
                    final int existing = this.floats == null ? 0 : this.floats.length;
                    final float[] merged = new float[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.floats, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = Float.intBitsToFloat(input.readRawLittleEndian32());
                        ++index;
                        input.readTag();
                    }

                    merged[index] = Float.intBitsToFloat(input.readRawLittleEndian32());
                    this.floats = merged;
                    break;
                }
                // Tag 81 is field 10 with wire type 1: one eight-byte double per tag.
                case 81: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 81);
                    final int existing = this.doubles == null ? 0 : this.doubles.length;
                    final double[] merged = new double[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.doubles, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = Double.longBitsToDouble(input.readRawLittleEndian64());
                        ++index;
                        input.readTag();
                    }

                    merged[index] = Double.longBitsToDouble(input.readRawLittleEndian64());
                    this.doubles = merged;
                    break;
                }
                case 82: {
                    final int length = input.readInt32();
                    final int limit = input.pushLimit(length);
                    // Packed doubles divide the payload by 8, so 16 bytes give 2 doubles.
                    final int count = length / 8;
                    final int existing = this.doubles == null ? 0 : this.doubles.length;
                    final double[] merged = new double[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.doubles, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        merged[index] = Double.longBitsToDouble(input.readRawLittleEndian64());
                        ++index;
                    }

                    this.doubles = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 88 is field 11: one varint boolean per tag.
                case 88: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                    final int existing = this.flags == null ? 0 : this.flags.length;
                    final boolean[] merged = new boolean[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.flags, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = input.readBool();
                        ++index;
                        input.readTag();
                    }

                    merged[index] = input.readBool();
                    this.flags = merged;
                    break;
                }
                // Packed booleans are scanned first because readBool consumes a varint, whose byte
                // length is not fixed on input.
                case 90: {
                    final int limit = input.pushLimit(input.readInt32());
                    final int position = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readBool();
                        ++count;
                    }

                    input.rewindToPosition(position);
                    final int existing = this.flags == null ? 0 : this.flags.length;
                    final boolean[] merged = new boolean[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.flags, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length) {
                        merged[index] = input.readBool();
                        ++index;
                    }

                    this.flags = merged;
                    input.popLimit(limit);
                    break;
                }
                // Tag 98 is field 12: byte strings, each entry a separate array returned by
                // readBytes.
                case 98: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    final int existing = this.blobs == null ? 0 : this.blobs.length;
                    final byte[][] merged = new byte[count + existing][];
                    if (existing != 0) {
                        System.arraycopy(this.blobs, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = input.readBytes();
                        ++index;
                        input.readTag();
                    }

                    merged[index] = input.readBytes();
                    this.blobs = merged;
                    break;
                }
                // Tag 130 is field 16: nested entries that are counted and appended like the items
                // of field 2.
                case 130: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    final int existing = this.attributes == null ? 0 : this.attributes.length;
                    final Attribute[] merged = new Attribute[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.attributes, 0, merged, 0, existing);
                    }

                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = new Attribute();
                        input.readMessage(merged[index]);
                        ++index;
                        input.readTag();
                    }

                    merged[index] = new Attribute();
                    input.readMessage(merged[index]);
                    this.attributes = merged;
                    break;
                }
            }
        }
    }

    /**
     * Volatile, so the double-checked lazy init below hands other threads a fully built array.
     */
    private static volatile MessageOne[] cachedEmptyArray;

    /**
     * After the first call, every call returns the same zero-length array. The second null check
     * inside the runtime's shared lock stops two racing threads from both allocating.
     */
    public static MessageOne[] getEmptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new MessageOne[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * A cachedSize of -1 marks the serialized size as not yet computed, and a null
     * unknownFieldData means no unknown fields are kept yet.
     */
    public MessageOne() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Repeated scalars are always written one tag per element and never packed, even though
     * mergeFrom accepts the packed form.
     */
    @Override
    public final void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((this.presenceBits & 0x1) != 0x0) {
            output.writeString(1, this.name);
        }
        // Null entries are skipped here and in computeSerializedSize alike, which keeps the two
        // byte counts in agreement.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final MessageOne item = this.items[i];
                if (item != null) {
                    output.writeMessage(2, item);
                }
            }
        }
        if (this.labels != null && this.labels.length > 0) {
            for (int i = 0; i < this.labels.length; ++i) {
                final String label = this.labels[i];
                if (label != null) {
                    output.writeString(3, label);
                }
            }
        }
        if (this.signedInts != null && this.signedInts.length > 0) {
            for (int i = 0; i < this.signedInts.length; ++i) {
                // writeSInt32 zigzag-encodes, which matches the decode in mergeFrom for tags 32
                // and 34.
                output.writeSInt32(4, this.signedInts[i]);
            }
        }
        if (this.ints != null && this.ints.length > 0) {
            for (int i = 0; i < this.ints.length; ++i) {
                output.writeUInt32(5, this.ints[i]);
            }
        }
        if (this.fixed64s != null && this.fixed64s.length > 0) {
            for (int i = 0; i < this.fixed64s.length; ++i) {
                output.writeFixed64(6, this.fixed64s[i]);
            }
        }
        if (this.signedLongs != null && this.signedLongs.length > 0) {
            for (int i = 0; i < this.signedLongs.length; ++i) {
                final long value = this.signedLongs[i];
                // Writing the tag and the value separately still gives tag 7 << 3 | 0 = 56, the
                // tag that mergeFrom expects for this field.
                output.writeTag(7, 0);
                output.writeSInt64NoTag(value);
            }
        }
        if (this.longs != null && this.longs.length > 0) {
            for (int i = 0; i < this.longs.length; ++i) {
                output.writeUInt64(8, this.longs[i]);
            }
        }
        if (this.floats != null && this.floats.length > 0) {
            for (int i = 0; i < this.floats.length; ++i) {
                output.writeFloat(9, this.floats[i]);
            }
        }
        if (this.doubles != null && this.doubles.length > 0) {
            for (int i = 0; i < this.doubles.length; ++i) {
                output.writeDouble(10, this.doubles[i]);
            }
        }
        if (this.flags != null && this.flags.length > 0) {
            for (int i = 0; i < this.flags.length; ++i) {
                output.writeBool(11, this.flags[i]);
            }
        }
        if (this.blobs != null && this.blobs.length > 0) {
            for (int i = 0; i < this.blobs.length; ++i) {
                final byte[] blob = this.blobs[i];
                if (blob != null) {
                    output.writeBytes(12, blob);
                }
            }
        }
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; ++i) {
                final Attribute attribute = this.attributes[i];
                if (attribute != null) {
                    // Field number 16 produces a two-byte tag here.
                    output.writeMessage(16, attribute);
                }
            }
        }
        // Base-class data, such as unknown fields kept during mergeFrom, is written after all
        // known fields.
        super.writeTo(output);
    }

    /**
     * Must count, field for field, the exact bytes writeTo emits. A mismatch would give a wrong
     * length prefix when this message is written nested inside another.
     */
    @Override
    protected final int computeSerializedSize() {
        // Starts from the base class's share so that bytes written by super.writeTo are counted
        // too.
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0x0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final MessageOne item = this.items[i];
                if (item != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, item);
                }
            }
        }
        if (this.labels != null && this.labels.length > 0) {
            int dataSize = 0;
            int present = 0;
            for (int i = 0; i < this.labels.length; ++i) {
                final String label = this.labels[i];
                if (label != null) {
                    ++present;
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSizeNoTag(label);
                }
            }
            // Fields 1 to 15 use one-byte tags, so one byte is added per non-null label. For
            // example, labels "a" and "bc" cost (1+1) + (1+2) + 2 = 7 bytes.
            size = size + dataSize + present * 1;
        }
        if (this.signedInts != null && this.signedInts.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.signedInts.length; ++i) {
                // Sizes the zigzag form that writeSInt32 sends: -1 encodes as 1, one varint byte,
                // so -1 costs two bytes with its tag.
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(com.google.protobuf.nano.CodedOutputByteBufferNano.encodeZigZag32(this.signedInts[i]));
            }
            size = size + dataSize + this.signedInts.length * 1;
        }
        if (this.ints != null && this.ints.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.ints.length; ++i) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint32Size(this.ints[i]);
            }
            size = size + dataSize + this.ints.length * 1;
        }
        if (this.fixed64s != null && this.fixed64s.length > 0) {
            // Each fixed64 costs 8 data bytes plus a one-byte tag, so 3 values add 27.
            size = size + this.fixed64s.length * 8 + this.fixed64s.length * 1;
        }
        if (this.signedLongs != null && this.signedLongs.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.signedLongs.length; ++i) {
                final long value = this.signedLongs[i];
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint64Size(com.google.protobuf.nano.CodedOutputByteBufferNano.encodeZigZag64(value));
            }
            size = size + dataSize + this.signedLongs.length * 1;
        }
        if (this.longs != null && this.longs.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.longs.length; ++i) {
                final long value = this.longs[i];
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeRawVarint64Size(value);
            }
            size = size + dataSize + this.longs.length * 1;
        }
        if (this.floats != null && this.floats.length > 0) {
            // Each float costs 4 data bytes plus a tag, so 2 floats add 10.
            size = size + this.floats.length * 4 + this.floats.length * 1;
        }
        if (this.doubles != null && this.doubles.length > 0) {
            size = size + this.doubles.length * 8 + this.doubles.length * 1;
        }
        if (this.flags != null && this.flags.length > 0) {
            // Each bool is counted as one data byte and one tag byte.
            size = size + this.flags.length * 1 + this.flags.length * 1;
        }
        if (this.blobs != null && this.blobs.length > 0) {
            int dataSize = 0;
            int present = 0;
            for (int i = 0; i < this.blobs.length; ++i) {
                final byte[] blob = this.blobs[i];
                if (blob != null) {
                    ++present;
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSizeNoTag(blob);
                }
            }
            // Only non-null blobs get a tag byte, which matches the null skip in writeTo.
            size = size + dataSize + present * 1;
        }
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; ++i) {
                final Attribute attribute = this.attributes[i];
                if (attribute != null) {
                    // computeMessageSize includes the two-byte tag of field 16 along with the
                    // nested length prefix.
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(16, attribute);
                }
            }
        }
        return size;
    }
}
