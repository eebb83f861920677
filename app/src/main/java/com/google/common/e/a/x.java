/*
 * Carries the four fields of a jar entry as a nano protobuf message. Only the presence bits decide
 * what writeTo and computeSerializedSize emit, so a field assigned directly without its bit is not
 * written, even when it is non-empty. ms and mt set bits 1 and 8. hKj and hKk have no setter here,
 * so they are marked present only by mergeFrom or by a direct change to UN.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A Velour jar in a dump: its id, source type, feature and file name (generated form; fields numbered in the order they were found). */
public final class x extends ExtendableMessageNano<x> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    public String jarId;
    public int hKj;
    public String hKk;
    public String fileName;

    public x() {
        clear();
    }

    public x clear() {
        UN = 0;
        jarId = "";
        hKj = 0;
        hKk = "";
        fileName = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /** Sets the jar id. */
    public x ms(String value) {
        // Null is refused when set, because writeTo would otherwise pass it to writeString.
        if (value == null) {
            throw new NullPointerException();
        }
        jarId = value;
        UN |= 1;
        return this;
    }

    /** Sets the jar's file name. */
    public x mt(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        fileName = value;
        // Bit 8 belongs to field 4; bits 2 and 4 are for fields 2 and 3.
        UN |= 8;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeString(1, jarId);
        }
        // Once its bit is set, an hKj of 0 is still written.
        if ((UN & 2) != 0) {
            output.writeInt32(2, hKj);
        }
        if ((UN & 4) != 0) {
            output.writeString(3, hKk);
        }
        if ((UN & 8) != 0) {
            output.writeString(4, fileName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, jarId);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hKj);
        }
        if ((UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, hKk);
        }
        if ((UN & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, fileName);
        }
        return size;
    }

    @Override
    public x mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    jarId = input.readString();
                    UN |= 1;
                    break;
                case 16:
                    hKj = input.readInt32();
                    UN |= 2;
                    break;
                // Tag 26 is 3<<3 | 2, a length-delimited string for field 3.
                case 26:
                    hKk = input.readString();
                    UN |= 4;
                    break;
                case 34:
                    fileName = input.readString();
                    UN |= 8;
                    break;
                default:
                    // Unknown fields are stored and rewritten by super.writeTo, so fields this
                    // class does not know still pass through a parse and write.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static x parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new x(), data);
    }
}
