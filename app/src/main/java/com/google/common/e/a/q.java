/*
 * Serializes a record with a title, three ints, a flag and three lists of aj messages. writeTo and
 * computeSerializedSize emit a scalar when its presence bit is set or when its value differs from
 * the default. As a result, a field assigned directly, without a setter, is still written unless
 * it holds the default. The has-methods report only the bits, which mq and mergeFrom raise, so a
 * directly assigned field can read as absent yet still be serialized. Lists are written as fields
 * 6, 7 and 8 and rebuilt by appending in mergeFrom.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A client-logging message of the app (generated form; fields numbered in the order they were found). */
public final class q extends ExtendableMessageNano<q> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    public String title;
    public int hJn;
    public int hJo;
    public int hJs;
    public boolean hJt;
    public aj[] hJp;
    public aj[] hJq;
    public aj[] hJr;

    public q() {
        clear();
    }

    public q clear() {
        UN = 0;
        // These defaults ("", 0, false) are skipped on write unless the field's bit is set.
        title = "";
        hJn = 0;
        hJo = 0;
        hJs = 0;
        hJt = false;
        hJp = new aj[0];
        hJq = new aj[0];
        hJr = new aj[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public q mq(String value) {
        // Refuses null, so writeTo, which calls title.isEmpty(), never meets a null title set
        // through this setter.
        if (value == null) {
            throw new NullPointerException();
        }
        title = value;
        UN |= 0x1;
        return this;
    }

    /**
     * True only after mq or a parsed field 1; the following methods test bits 0x2 to 0x10, which
     * belong to fields 2 to 5 in order.
     */
    public boolean hasTitle() {
        return (UN & 0x1) != 0;
    }

    public boolean hasHJn() {
        return (UN & 0x2) != 0;
    }

    public boolean hasHJo() {
        return (UN & 0x4) != 0;
    }

    public boolean hasHJs() {
        return (UN & 0x8) != 0;
    }

    public boolean hasHJt() {
        return (UN & 0x10) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: with UN = 0 and title "a", the title is written because it is non-empty; with
        // title "" and bit 0x1 set, an empty string is written as field 1.
        if ((UN & 0x1) != 0 || !title.isEmpty()) {
            output.writeString(1, title);
        }
        if ((UN & 0x2) != 0 || hJn != 0) {
            output.writeInt32(2, hJn);
        }
        if ((UN & 0x4) != 0 || hJo != 0) {
            output.writeInt32(3, hJo);
        }
        if ((UN & 0x8) != 0 || hJs != 0) {
            output.writeInt32(4, hJs);
        }
        // A false flag is written only if bit 0x10 is set.
        if ((UN & 0x10) != 0 || hJt) {
            output.writeBool(5, hJt);
        }
        if (hJp != null) {
            for (aj m : hJp) {
                if (m != null) {
                    output.writeMessage(6, m);
                }
            }
        }
        if (hJq != null) {
            for (aj m : hJq) {
                if (m != null) {
                    output.writeMessage(7, m);
                }
            }
        }
        if (hJr != null) {
            for (aj m : hJr) {
                if (m != null) {
                    output.writeMessage(8, m);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same test as writeTo, so the computed size matches the bytes written.
        if ((UN & 0x1) != 0 || !title.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if ((UN & 0x2) != 0 || hJn != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hJn);
        }
        if ((UN & 0x4) != 0 || hJo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, hJo);
        }
        if ((UN & 0x8) != 0 || hJs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, hJs);
        }
        if ((UN & 0x10) != 0 || hJt) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, hJt);
        }
        if (hJp != null) {
            for (aj m : hJp) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, m);
                }
            }
        }
        if (hJq != null) {
            for (aj m : hJq) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, m);
                }
            }
        }
        if (hJr != null) {
            for (aj m : hJr) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, m);
                }
            }
        }
        return size;
    }

    @Override
    public q mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each parsed scalar raises its bit, so a default value sent explicitly on the
                // wire, such as hJn = 0, survives a round trip.
                case 10:
                    title = input.readString();
                    UN |= 0x1;
                    break;
                case 16:
                    hJn = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    hJo = input.readInt32();
                    UN |= 0x4;
                    break;
                case 32:
                    hJs = input.readInt32();
                    UN |= 0x8;
                    break;
                case 40:
                    hJt = input.readBool();
                    UN |= 0x10;
                    break;
                // Tag 50 is 6<<3 | 2, and tags 58 and 66 are fields 7 and 8. Each list keeps its
                // wire order because each new element goes last.
                case 50: {
                    aj m = new aj();
                    input.readMessage(m);
                    aj[] grown = java.util.Arrays.copyOf(hJp, hJp.length + 1);
                    grown[grown.length - 1] = m;
                    hJp = grown;
                    break;
                }
                case 58: {
                    aj m = new aj();
                    input.readMessage(m);
                    aj[] grown = java.util.Arrays.copyOf(hJq, hJq.length + 1);
                    grown[grown.length - 1] = m;
                    hJq = grown;
                    break;
                }
                case 66: {
                    aj m = new aj();
                    input.readMessage(m);
                    aj[] grown = java.util.Arrays.copyOf(hJr, hJr.length + 1);
                    grown[grown.length - 1] = m;
                    hJr = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static q parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new q(), data);
    }
}
