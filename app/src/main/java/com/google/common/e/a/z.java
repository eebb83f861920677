/*
 * Gathers one flag and six repeated sub-message lists: three of x, one of ak and two of y. writeTo
 * and computeSerializedSize walk fields 1 to 7 in order, skipping null arrays and null elements,
 * so the two methods must stay in step or the size will disagree with the bytes. mergeFrom reads
 * until tag 0 and appends each parsed element to the end of its array. Because three lists share
 * type x and two share type y, only the tag decides which list an element lands in.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The Velour state in a dump: whether Velour is stopped, its features, loaded jars, stored jars, errors and object mappings (generated form; fields numbered in the order they were found). */
public final class z extends ExtendableMessageNano<z> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /**
     * No setter here raises bit 1, so hKu is written only after parsing or a direct change to UN.
     */
    public boolean hKu;
    public x[] hKo;
    public x[] hKp;
    public x[] hKq;
    public ak[] hKr;
    public y[] hKs;
    public y[] hKt;

    public z() {
        clear();
    }

    public z clear() {
        UN = 0;
        hKu = false;
        // Empty arrays, not null ones, so mergeFrom can copy them without a null test.
        hKo = new x[0];
        hKp = new x[0];
        hKq = new x[0];
        hKr = new ak[0];
        hKs = new y[0];
        hKt = new y[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeBool(1, hKu);
        }
        if (hKo != null) {
            for (x m : hKo) {
                if (m != null) {
                    output.writeMessage(2, m);
                }
            }
        }
        if (hKp != null) {
            for (x m : hKp) {
                if (m != null) {
                    output.writeMessage(3, m);
                }
            }
        }
        if (hKq != null) {
            for (x m : hKq) {
                if (m != null) {
                    output.writeMessage(4, m);
                }
            }
        }
        if (hKr != null) {
            for (ak m : hKr) {
                if (m != null) {
                    output.writeMessage(5, m);
                }
            }
        }
        if (hKs != null) {
            for (y m : hKs) {
                if (m != null) {
                    output.writeMessage(6, m);
                }
            }
        }
        if (hKt != null) {
            for (y m : hKt) {
                if (m != null) {
                    output.writeMessage(7, m);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            // A bool is a one-byte varint, so the size is the one-byte tag for field 1 plus 1, two
            // bytes in total.
            size += CodedOutputByteBufferNano.computeTagSize(1) + 1;
        }
        if (hKo != null) {
            for (x m : hKo) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, m);
                }
            }
        }
        if (hKp != null) {
            for (x m : hKp) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, m);
                }
            }
        }
        if (hKq != null) {
            for (x m : hKq) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, m);
                }
            }
        }
        if (hKr != null) {
            for (ak m : hKr) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, m);
                }
            }
        }
        if (hKs != null) {
            for (y m : hKs) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, m);
                }
            }
        }
        if (hKt != null) {
            for (y m : hKt) {
                if (m != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, m);
                }
            }
        }
        return size;
    }

    @Override
    public z mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hKu = input.readBool();
                    UN |= 1;
                    break;
                // Tag 18 is 2<<3 | 2 (field 2). Tags 26 and 34 fill hKp and hKq with the same type
                // x, so swapping these cases would move entries between lists without any error.
                case 18: {
                    x m = new x();
                    input.readMessage(m);
                    x[] grown = java.util.Arrays.copyOf(hKo, hKo.length + 1);
                    grown[grown.length - 1] = m;
                    hKo = grown;
                    break;
                }
                case 26: {
                    x m = new x();
                    input.readMessage(m);
                    x[] grown = java.util.Arrays.copyOf(hKp, hKp.length + 1);
                    grown[grown.length - 1] = m;
                    hKp = grown;
                    break;
                }
                case 34: {
                    x m = new x();
                    input.readMessage(m);
                    x[] grown = java.util.Arrays.copyOf(hKq, hKq.length + 1);
                    grown[grown.length - 1] = m;
                    hKq = grown;
                    break;
                }
                // Tag 42 is 5<<3 | 2, the ak list in field 5.
                case 42: {
                    ak m = new ak();
                    input.readMessage(m);
                    ak[] grown = java.util.Arrays.copyOf(hKr, hKr.length + 1);
                    grown[grown.length - 1] = m;
                    hKr = grown;
                    break;
                }
                // Tags 50 and 58 are fields 6 and 7, both holding y messages.
                case 50: {
                    y m = new y();
                    input.readMessage(m);
                    y[] grown = java.util.Arrays.copyOf(hKs, hKs.length + 1);
                    grown[grown.length - 1] = m;
                    hKs = grown;
                    break;
                }
                case 58: {
                    y m = new y();
                    input.readMessage(m);
                    y[] grown = java.util.Arrays.copyOf(hKt, hKt.length + 1);
                    grown[grown.length - 1] = m;
                    hKt = grown;
                    break;
                }
                default:
                    // A false result means an end-group tag was read, which ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static z parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new z(), data);
    }
}
