/*
 * Collects the 21 values of one searchbox session and converts them to and from the protobuf wire
 * format as fields 1 to 21. Scalar and string fields carry presence bits split across two ints, UN
 * for fields up to 16 and hKy for fields 17 to 21, and are written only when their bit is set. The
 * nested messages hVl (an eu) and hVo (an ew) are written whenever non-null. The repeated int list
 * hVk and the ew lists hVp and hVq write one entry per element. Parsing appends to the lists,
 * merges into existing nested messages and skips unknown fields.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The searchbox session part of a query log: how the query was made (search method,
 * input methods, suggestions shown, chosen and shown before), the session timings and counters,
 * the experiment stats and the session id.
 */
public final class es extends MessageNano {
    /**
     * Presence bits for the scalar and string fields up to 16; the bits follow no simple rule from
     * the field number, e.g. field 1 is bit 64 and field 16 is the sign bit 0x80000000, so look
     * each bit up in writeTo.
     */
    public int UN;
    /**
     * Second presence word: bits 1, 2, 4 and 8 mark fields 17 to 20 and bit 2048 marks field 21.
     */
    public int hKy;
    public int hVj;
    /**
     * Repeated values of field 2; an empty array, not a presence bit, means nothing is written.
     */
    public int[] hVk;
    public eu hVl;
    public String hVm;
    public String hVn;
    public ew hVo;
    public ew[] hVp;
    public ew[] hVq;
    public int hVs;
    public int hVu;
    public int sessionDurationMs;
    public int hVw;
    public int hVx;
    public int hVy;
    public int hVI;
    public int hVO;
    public int installAttachTimeMs;
    public int hVQ;
    public int hVR;
    public String experimentStats;
    public String hzl;

    public es() {
        // Every presence bit starts clear and both nested messages start null, so a fresh instance
        // writes nothing.
        UN = 0;
        hKy = 0;
        hVj = 0;
        hVk = WireFormatNano.eVP;
        hVl = null;
        hVm = "";
        hVn = "";
        hVo = null;
        // Repeated message lists start empty rather than null, so the loops in writeTo run zero
        // times.
        hVp = new ew[0];
        hVq = new ew[0];
        hVs = 0;
        hVu = 0;
        sessionDurationMs = 0;
        hVw = 0;
        hVx = 0;
        hVy = 0;
        hVI = 0;
        hVO = 0;
        installAttachTimeMs = 0;
        hVQ = 0;
        hVR = 0;
        experimentStats = "";
        hzl = "";
        cachedSize = -1;
    }

    public es nK(int value) {
        sessionDurationMs = value;
        // Field 11 uses bit 8192 of UN, the same bit mergeFrom sets for tag 88.
        UN |= 8192;
        return this;
    }

    public es nL(int value) {
        installAttachTimeMs = value;
        // Field 17's bit sits in hKy, so writeTo tests hKy & 1 for this value.
        hKy |= 1;
        return this;
    }

    public es mM(String value) {
        // Null is rejected, so bit 8 of hKy never marks a null string set through this method.
        if (value == null) {
            throw new NullPointerException();
        }
        experimentStats = value;
        hKy |= 8;
        return this;
    }

    /** Clears the typed-length mask of the query, as when the query text is dropped. */
    public es aLN() {
        // Both the value and bit 128 are reset, so field 4 drops out of writeTo and
        // computeSerializedSize even if a string is stored later without setting the bit.
        hVm = "";
        UN &= ~128;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 64) != 0) {
            output.writeInt32(1, hVj);
        }
        // Each element goes out as its own tag-16 varint, e.g. {3, 7} writes the bytes 16, 3, 16,
        // 7.
        if (hVk != null) {
            for (int value : hVk) {
                output.writeInt32(2, value);
            }
        }
        // Nested messages have no presence bit: any non-null one is written, even if all its own
        // fields are absent.
        if (hVl != null) {
            output.writeMessage(3, hVl);
        }
        if ((UN & 128) != 0 && hVm != null) {
            output.writeString(4, hVm);
        }
        if ((UN & 256) != 0 && hVn != null) {
            output.writeString(5, hVn);
        }
        if (hVo != null) {
            output.writeMessage(6, hVo);
        }
        if (hVp != null) {
            for (ew value : hVp) {
                // Null slots in the array are skipped rather than failing.
                if (value != null) {
                    output.writeMessage(7, value);
                }
            }
        }
        if (hVq != null) {
            for (ew value : hVq) {
                if (value != null) {
                    output.writeMessage(8, value);
                }
            }
        }
        if ((UN & 1024) != 0) {
            output.writeInt32(9, hVs);
        }
        if ((UN & 4096) != 0) {
            output.writeInt32(10, hVu);
        }
        if ((UN & 8192) != 0) {
            output.writeInt32(11, sessionDurationMs);
        }
        if ((UN & 16384) != 0) {
            output.writeInt32(12, hVw);
        }
        if ((UN & 32768) != 0) {
            output.writeInt32(13, hVx);
        }
        if ((UN & 65536) != 0) {
            output.writeInt32(14, hVy);
        }
        if ((UN & 33554432) != 0) {
            output.writeInt32(15, hVI);
        }
        // Testing against 0x80000000 works even though that bit makes UN negative, since the AND
        // isolates it.
        if ((UN & 0x80000000) != 0) {
            output.writeInt32(16, hVO);
        }
        if ((hKy & 1) != 0) {
            output.writeInt32(17, installAttachTimeMs);
        }
        if ((hKy & 2) != 0) {
            output.writeInt32(18, hVQ);
        }
        if ((hKy & 4) != 0) {
            output.writeInt32(19, hVR);
        }
        if ((hKy & 8) != 0 && experimentStats != null) {
            output.writeString(20, experimentStats);
        }
        if ((hKy & 2048) != 0 && hzl != null) {
            output.writeString(21, hzl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo field by field; a bit checked here but not there would make the
        // cached size disagree with the bytes written.
        int size = super.computeSerializedSize();
        if ((UN & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hVj);
        }
        if (hVk != null) {
            for (int value : hVk) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, value);
            }
        }
        if (hVl != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, hVl);
        }
        if ((UN & 128) != 0 && hVm != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, hVm);
        }
        if ((UN & 256) != 0 && hVn != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, hVn);
        }
        if (hVo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, hVo);
        }
        if (hVp != null) {
            for (ew value : hVp) {
                if (value != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, value);
                }
            }
        }
        if (hVq != null) {
            for (ew value : hVq) {
                if (value != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, value);
                }
            }
        }
        if ((UN & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, hVs);
        }
        if ((UN & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, hVu);
        }
        if ((UN & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, sessionDurationMs);
        }
        if ((UN & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, hVw);
        }
        if ((UN & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, hVx);
        }
        if ((UN & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, hVy);
        }
        if ((UN & 33554432) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, hVI);
        }
        if ((UN & 0x80000000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, hVO);
        }
        if ((hKy & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, installAttachTimeMs);
        }
        if ((hKy & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, hVQ);
        }
        if ((hKy & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, hVR);
        }
        if ((hKy & 8) != 0 && experimentStats != null) {
            size += CodedOutputByteBufferNano.computeStringSize(20, experimentStats);
        }
        if ((hKy & 2048) != 0 && hzl != null) {
            size += CodedOutputByteBufferNano.computeStringSize(21, hzl);
        }
        return size;
    }

    @Override
    public es mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hVj = input.readInt32();
                    UN |= 64;
                    break;
                case 16: {
                    // Each tag-16 value grows the array by one and copies the old entries, keeping
                    // wire order; a null array counts as empty.
                    int[] old = hVk == null ? WireFormatNano.eVP : hVk;
                    int[] grown = new int[old.length + 1];
                    System.arraycopy(old, 0, grown, 0, old.length);
                    grown[old.length] = input.readInt32();
                    hVk = grown;
                    break;
                }
                case 26:
                    // A repeated occurrence of field 3 merges into the existing hVl instead of
                    // replacing it, following protobuf merge rules.
                    if (hVl == null) {
                        hVl = new eu();
                    }
                    input.readMessage(hVl);
                    break;
                case 34:
                    hVm = input.readString();
                    UN |= 128;
                    break;
                case 42:
                    hVn = input.readString();
                    UN |= 256;
                    break;
                case 50:
                    if (hVo == null) {
                        hVo = new ew();
                    }
                    input.readMessage(hVo);
                    break;
                case 58: {
                    // Each tag-58 occurrence parses one new ew and appends it, so hVp keeps the
                    // order in which the entries arrived.
                    ew[] old = hVp == null ? new ew[0] : hVp;
                    ew[] grown = new ew[old.length + 1];
                    System.arraycopy(old, 0, grown, 0, old.length);
                    grown[old.length] = new ew();
                    input.readMessage(grown[old.length]);
                    hVp = grown;
                    break;
                }
                case 66: {
                    // Same append scheme as hVp, for field 8.
                    ew[] old = hVq == null ? new ew[0] : hVq;
                    ew[] grown = new ew[old.length + 1];
                    System.arraycopy(old, 0, grown, 0, old.length);
                    grown[old.length] = new ew();
                    input.readMessage(grown[old.length]);
                    hVq = grown;
                    break;
                }
                case 72:
                    hVs = input.readInt32();
                    UN |= 1024;
                    break;
                case 80:
                    hVu = input.readInt32();
                    UN |= 4096;
                    break;
                case 88:
                    sessionDurationMs = input.readInt32();
                    UN |= 8192;
                    break;
                case 96:
                    hVw = input.readInt32();
                    UN |= 16384;
                    break;
                case 104:
                    hVx = input.readInt32();
                    UN |= 32768;
                    break;
                case 112:
                    hVy = input.readInt32();
                    UN |= 65536;
                    break;
                case 120:
                    hVI = input.readInt32();
                    UN |= 33554432;
                    break;
                // Field 16 needs a two-byte tag: 16 << 3 = 128 is above 127, the largest one-byte
                // varint.
                case 128:
                    hVO = input.readInt32();
                    UN |= 0x80000000;
                    break;
                case 136:
                    installAttachTimeMs = input.readInt32();
                    hKy |= 1;
                    break;
                case 144:
                    hVQ = input.readInt32();
                    hKy |= 2;
                    break;
                case 152:
                    hVR = input.readInt32();
                    hKy |= 4;
                    break;
                // 162 is field 20 with the length-delimited wire type, 20 << 3 | 2.
                case 162:
                    experimentStats = input.readString();
                    hKy |= 8;
                    break;
                case 170:
                    // Field 21 takes bit 2048 of hKy, not the next free bit 16.
                    hzl = input.readString();
                    hKy |= 2048;
                    break;
                default:
                    // Unrecognized fields are skipped and lost; skipField returns false at an
                    // end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
