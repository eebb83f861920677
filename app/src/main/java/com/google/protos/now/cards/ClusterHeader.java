/*
 * Holds three optional scalar fields of a protocol buffer message and converts them to and from
 * the wire format with the nano protobuf runtime. Each setter stores a value and raises its bit in
 * hasBits. writeTo and computeSerializedSize emit only the fields whose bit is raised, and
 * mergeFrom raises the same bits as it reads. Fields the parser does not recognise are kept by the
 * base class and written back after the known fields.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The header of a cluster of cards: its title, background colour and header type (4 for the cluster of updates for the user). */
public final class ClusterHeader extends ExtendableMessageNano<ClusterHeader> {
    /**
     * Shared zero-length array returned by emptyArray; volatile so that the double-checked
     * initialisation publishes a fully built array to other threads.
     */
    private static volatile ClusterHeader[] emptyArrayCache;
    /** Presence bits: 1 title, 2 color, 16 headerType. */
    public int hasBits;
    public String title;
    public int color;
    public int headerType;

    public ClusterHeader() {
        clear();
    }

    public static ClusterHeader[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClusterHeader[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets to defaults with no bits set, so a cleared message writes no known fields; a
     * cachedSize of -1 forces the next size query to recompute rather than reuse a stale value.
     */
    public final ClusterHeader clear() {
        hasBits = 0;
        title = "";
        color = 0;
        headerType = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (hasBits & 1) != 0;
    }

    /**
     * Rejects null so title never holds null once bit 1 is set.
     */
    public final ClusterHeader setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        title = value;
        hasBits |= 1;
        return this;
    }

    public final boolean hasColor() {
        return (hasBits & 2) != 0;
    }

    public final ClusterHeader setColor(int value) {
        color = value;
        hasBits |= 2;
        return this;
    }

    public final boolean hasHeaderType() {
        return (hasBits & 16) != 0;
    }

    public final ClusterHeader setHeaderType(int value) {
        headerType = value;
        hasBits |= 16;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field numbers differ from the bit values: bit 16 maps to field 5, so check both when
        // adding or moving a field.
        if ((hasBits & 1) != 0) {
            output.writeString(1, title);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, color);
        }
        if ((hasBits & 16) != 0) {
            output.writeInt32(5, headerType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test the same bits as writeTo, because an enclosing message uses this size as the
        // length prefix and a mismatch would misplace every byte after it.
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, color);
        }
        if ((hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, headerType);
        }
        return size;
    }

    @Override
    public ClusterHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits, ORed with the wire type: 10 is
            // field 1 length-delimited, 16 is field 2 varint and 40 is field 5 varint; 0 means the
            // input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    title = input.readString();
                    hasBits |= 1;
                    break;
                }
                case 16: {
                    color = input.readInt32();
                    hasBits |= 2;
                    break;
                }
                case 40: {
                    headerType = input.readInt32();
                    hasBits |= 16;
                    break;
                }
                default:
                    // Unknown tags are skipped and saved for writeTo; a false result ends parsing
                    // early with what has been read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClusterHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClusterHeader(), data);
    }
}
