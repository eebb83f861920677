package com.google.m;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class bp extends em implements bv {

    /**
     * Shared instance built with the no-argument constructor, holding only defaults.
     */
    static final bp jDX = new bp();
    static final gv fng = new f_2() {
        @Override
        public final Object d(n input, ed extensions) {
            // Parses through the stream constructor, so any parse error surfaces from there.
            return new bp(input, extensions);
        }
    };
    private static final long serialVersionUID = 0L;
    List<cs> jAZ;
    // Presence bits of the optional fields
    int UN;
    int iuO;
    double jDH;
    boolean jDI;
    boolean jDJ;
    boolean jDK;
    int jDL;
    int jDM;
    int jDN;
    int jDO;
    int jDP;
    volatile Object jDQ;
    volatile Object jDR;
    boolean jDE;
    boolean jDF;
    volatile Object jDS;
    volatile Object jDT;
    long jDU;
    long jDV;
    int jDW;
    boolean jAY;
    /**
     * -1 means isInitialized has not run yet.
     */
    private byte iRw = -1;

    bp(el builder) {
        super(builder);
    }
    /**
     * These are the defaults for the shared instance jDX. Its presence bits in UN stay 0, so none
     * of these values is written or counted in the size.
     */
    private bp() {
        iuO = 0;
        jDH = -1.0;
        jDI = false;
        jDJ = false;
        jDK = false;
        jDL = 256;
        jDM = 256;
        jDN = 0;
        jDO = 0;
        jDP = 0;
        jDQ = "";
        jDR = "";
        jDE = false;
        jDF = false;
        jDS = "";
        jDT = "";
        jDU = -1L;
        jDV = -1L;
        jDW = 2;
        jAY = false;
        jAZ = Collections.emptyList();
    }
    @Override
    protected final gh a(ek builderParent) {
        return new bq(builderParent);
    }

    @Override
    public final gh aWb() {
        bp defaultInstance = jDX;
        // defaultInstance is always jDX here, so this always returns a fresh empty builder.
        return defaultInstance == jDX ? new bq() : new bq().a(defaultInstance);
    }

    @Override
    public final gj aWc() {
        // The default instance yields an empty builder. Any other instance is merged into a new
        // builder.
        return this == jDX ? new bq() : new bq().a(this);
    }

    @Override
    public final gj aWd() {
        bp defaultInstance = jDX;
        return defaultInstance == jDX ? new bq() : new bq().a(defaultInstance);
    }

    @Override
    public final gg aWe() {
        return jDX;
    }

    @Override
    public final hv aVY() {
        return jGZ;
    }

    // Reads fields until tag 0; enum values that are not recognized go to the unknown fields.
    bp(n input, ed extensions) {
        this();
        try {
            int mutable_bitField0_ = 0;
            hw unknownFields = hv.aZh();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.aVD();
                    // Each tag is the field number times 8 plus the wire type. So 56 is field 7 as
                    // a varint (7*8+0), 65 is field 8 as a 64-bit value (8*8+1), 146 is field 18
                    // as length-delimited (18*8+2), and 7994 is field 999 (999*8+2).
                    switch (tag) {
                        case 0:
                        {
                            done = true;
                            break;
                        }
                        case 56:
                        {
                            int rawValue = input.aVH();
                            // An enum number that bt does not recognize is kept as an unknown
                            // varint under field 7. The presence bit stays clear and iuO keeps its
                            // default, yet the value is still written back out with the unknown
                            // fields.
                            if (bt.qe(rawValue) == null) {
                                unknownFields.bN(7, rawValue);
                            } else {
                                UN |= 0x00000001;
                                iuO = rawValue;
                            }
                            break;
                        }
                        case 65:
                        {
                            UN |= 0x00000002;
                            // The 64-bit wire value is reinterpreted bit for bit as an IEEE 754
                            // double, not converted numerically.
                            jDH = Double.longBitsToDouble(input.aVL());
                            break;
                        }
                        case 72:
                        {
                            UN |= 0x00000004;
                            jDI = input.aVE();
                            break;
                        }
                        case 80:
                        {
                            UN |= 0x00000008;
                            jDJ = input.aVE();
                            break;
                        }
                        case 88:
                        {
                            UN |= 0x00000020;
                            jDL = input.aVG();
                            break;
                        }
                        case 96:
                        {
                            UN |= 0x00000040;
                            jDM = input.aVG();
                            break;
                        }
                        case 104:
                        {
                            int rawValue = input.aVH();
                            if (bu.qf(rawValue) == null) {
                                unknownFields.bN(13, rawValue);
                            } else {
                                UN |= 0x00000080;
                                jDN = rawValue;
                            }
                            break;
                        }
                        case 120:
                        {
                            int rawValue = input.aVH();
                            if (br.qc(rawValue) == null) {
                                unknownFields.bN(15, rawValue);
                            } else {
                                UN |= 0x00000100;
                                jDO = rawValue;
                            }
                            break;
                        }
                        case 136:
                        {
                            int rawValue = input.aVH();
                            if (br.qc(rawValue) == null) {
                                unknownFields.bN(17, rawValue);
                            } else {
                                UN |= 0x00000200;
                                jDP = rawValue;
                            }
                            break;
                        }
                        case 146:
                        {
                            // Parsed string fields are stored as raw h_2 bytes, while defaults are
                            // String. The field type is therefore Object, and every reader must
                            // check which form it holds.
                            h_2 bytes = input.aVF();
                            UN |= 0x00000400;
                            jDQ = bytes;
                            break;
                        }
                        case 154:
                        {
                            h_2 bytes = input.aVF();
                            UN |= 0x00000800;
                            jDR = bytes;
                            break;
                        }
                        case 160:
                        {
                            UN |= 0x00001000;
                            jDE = input.aVE();
                            break;
                        }
                        case 168:
                        {
                            UN |= 0x00002000;
                            jDF = input.aVE();
                            break;
                        }
                        case 178:
                        {
                            h_2 bytes = input.aVF();
                            UN |= 0x00004000;
                            jDS = bytes;
                            break;
                        }
                        case 186:
                        {
                            h_2 bytes = input.aVF();
                            UN |= 0x00008000;
                            jDT = bytes;
                            break;
                        }
                        case 192:
                        {
                            UN |= 0x00010000;
                            jDU = input.aVI();
                            break;
                        }
                        case 200:
                        {
                            UN |= 0x00020000;
                            jDV = input.aVI();
                            break;
                        }
                        case 208:
                        {
                            // Field 26 owns bit 0x10, which sits between the bits of fields 10 and
                            // 11. Presence bits therefore do not follow field-number order, and a
                            // new field needs a bit that no other field uses.
                            UN |= 0x00000010;
                            jDK = input.aVE();
                            break;
                        }
                        case 216:
                        {
                            int rawValue = input.aVH();
                            if (bs.qd(rawValue) == null) {
                                unknownFields.bN(27, rawValue);
                            } else {
                                UN |= 0x00040000;
                                jDW = rawValue;
                            }
                            break;
                        }
                        case 264:
                        {
                            UN |= 0x00080000;
                            jAY = input.aVE();
                            break;
                        }
                        case 7994:
                        {
                            // Field 999 is repeated; the list is made mutable on first use.
                            if ((mutable_bitField0_ & 1048576) != 1048576) {
                                jAZ = new ArrayList<>();
                                mutable_bitField0_ |= 1048576;
                            }
                            jAZ.add((cs) input.a(cs.fng, extensions));
                            break;
                        }
                        default:
                        {
                            // Tags not listed above go to the extensions or the unknown fields. A
                            // false result ends the loop.
                            if (!gn.a(input, unknownFields, extensions, aVZ().jHg, new gp(jHx), tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (fr e) {
                // The partially built message is attached to the exception, so a caller can
                // inspect what was read before the failure.
                e.jIQ = this;
                throw e;
            } catch (IOException e) {
                // Any other I/O failure is rewrapped as fr with the same message and the partial
                // message attached.
                fr wrapped = new fr(e.getMessage());
                wrapped.jIQ = this;
                throw wrapped;
            } finally {
                // This block runs even when parsing throws. The partial message attached to the
                // exception therefore also gets a read-only list and the unknown fields read so
                // far.
                if ((mutable_bitField0_ & 1048576) == 1048576) {
                    jAZ = Collections.unmodifiableList(jAZ);
                }
                jGZ = unknownFields.aZi();
                jHx.aVv();
            }
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, without this constructor declaring checked
            // exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected final ep aVZ() {
        return r.jAh.i(bp.class, bq.class);
    }

    @Override
    public final gv aWa() {
        return fng;
    }

    @Override
    public final boolean isInitialized() {
        // This is a cached result: -1 unknown, 0 false, 1 true. Only the repeated cs messages and
        // the extensions decide it.
        byte isInitialized = iRw;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        for (int i = 0; i < jAZ.size(); i++) {
            if (!jAZ.get(i).isInitialized()) {
                iRw = 0;
                return false;
            }
        }
        if (!jHx.isInitialized()) {
            iRw = 0;
            return false;
        }
        iRw = 1;
        return true;
    }

    @Override
    public final void a(p output) {
        en extensionWriter = new en(this, false);

        if ((UN & 0x00000001) == 0x00000001) {
            output.bG(7, iuO);
        }
        if ((UN & 0x00000002) == 0x00000002) {
            output.d(8, jDH);
        }
        if ((UN & 0x00000004) == 0x00000004) {
            output.S(9, jDI);
        }
        if ((UN & 0x00000008) == 0x00000008) {
            output.S(10, jDJ);
        }
        if ((UN & 0x00000020) == 0x00000020) {
            output.bE(11, jDL);
        }
        if ((UN & 0x00000040) == 0x00000040) {
            output.bE(12, jDM);
        }
        if ((UN & 0x00000080) == 0x00000080) {
            output.bG(13, jDN);
        }
        if ((UN & 0x00000100) == 0x00000100) {
            output.bG(15, jDO);
        }
        if ((UN & 0x00000200) == 0x00000200) {
            output.bG(17, jDP);
        }
        if ((UN & 0x00000400) == 0x00000400) {
            // Writes whichever form the field holds, String or h_2. getSerializedSize makes the
            // same choice so the sizes agree.
            Object value = jDQ;
            if (value instanceof String) {
                output.s(18, (String) value);
            } else {
                output.a(18, (h_2) value);
            }
        }
        if ((UN & 0x00000800) == 0x00000800) {
            Object value = jDR;
            if (value instanceof String) {
                output.s(19, (String) value);
            } else {
                output.a(19, (h_2) value);
            }
        }
        if ((UN & 0x00001000) == 0x00001000) {
            output.S(20, jDE);
        }
        if ((UN & 0x00002000) == 0x00002000) {
            output.S(21, jDF);
        }
        if ((UN & 0x00004000) == 0x00004000) {
            Object value = jDS;
            if (value instanceof String) {
                output.s(22, (String) value);
            } else {
                output.a(22, (h_2) value);
            }
        }
        if ((UN & 0x00008000) == 0x00008000) {
            Object value = jDT;
            if (value instanceof String) {
                output.s(23, (String) value);
            } else {
                output.a(23, (h_2) value);
            }
        }
        if ((UN & 0x00010000) == 0x00010000) {
            output.l(24, jDU);
        }
        if ((UN & 0x00020000) == 0x00020000) {
            output.l(25, jDV);
        }
        if ((UN & 0x00000010) == 0x00000010) {
            output.S(26, jDK);
        }
        if ((UN & 0x00040000) == 0x00040000) {
            output.bG(27, jDW);
        }
        if ((UN & 0x00080000) == 0x00080000) {
            output.S(33, jAY);
        }
        for (int i = 0; i < jAZ.size(); i++) {
            output.a(999, (gi) jAZ.get(i));
        }
        // 536870912 is 2^29, one above the largest legal field number, so the bound covers every
        // extension number. Extensions are written after field 999 and before the unknown fields.
        extensionWriter.a(536870912, output);
        // Unknown fields, by field number and wire kind
        for (Map.Entry entry : (Set<Map.Entry>) jGZ.jKh.entrySet()) {
            hx value = (hx) entry.getValue();
            int number = (Integer) entry.getKey();
            for (Long l : (List<Long>) value.jKm) {
                output.m(number, l);
            }
            for (Integer integer : (List<Integer>) value.jKn) {
                output.bF(number, integer);
            }
            for (Long l : (List<Long>) value.jKo) {
                output.n(number, l.longValue());
            }
            for (h_2 bytes : (List<h_2>) value.jKp) {
                output.a(number, bytes);
            }
            for (hv group : (List<hv>) value.jKq) {
                output.e(number, group);
            }
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = jyX;
        // jyX caches the size, and -1 means it has not been computed yet. The cache is never
        // cleared here, so it relies on the fields not changing after the first call.
        if (size != -1) return size;

        // Each branch must match a branch in a(p) field for field. Otherwise the size will not
        // equal the bytes written.
        size = 0;
        if ((UN & 0x00000001) == 0x00000001) {
            size += p.bL(7, iuO);
        }
        if ((UN & 0x00000002) == 0x00000002) {
            size += p.e(8, jDH);
        }
        if ((UN & 0x00000004) == 0x00000004) {
            size += p.T(9, jDI);
        }
        if ((UN & 0x00000008) == 0x00000008) {
            size += p.T(10, jDJ);
        }
        if ((UN & 0x00000020) == 0x00000020) {
            size += p.bJ(11, jDL);
        }
        if ((UN & 0x00000040) == 0x00000040) {
            size += p.bJ(12, jDM);
        }
        if ((UN & 0x00000080) == 0x00000080) {
            size += p.bL(13, jDN);
        }
        if ((UN & 0x00000100) == 0x00000100) {
            size += p.bL(15, jDO);
        }
        if ((UN & 0x00000200) == 0x00000200) {
            size += p.bL(17, jDP);
        }
        if ((UN & 0x00000400) == 0x00000400) {
            Object value = jDQ;
            size += value instanceof String ? p.t(18, (String) value) : p.c(18, (h_2) value);
        }
        if ((UN & 0x00000800) == 0x00000800) {
            Object value = jDR;
            size += value instanceof String ? p.t(19, (String) value) : p.c(19, (h_2) value);
        }
        if ((UN & 0x00001000) == 0x00001000) {
            size += p.T(20, jDE);
        }
        if ((UN & 0x00002000) == 0x00002000) {
            size += p.T(21, jDF);
        }
        if ((UN & 0x00004000) == 0x00004000) {
            Object value = jDS;
            size += value instanceof String ? p.t(22, (String) value) : p.c(22, (h_2) value);
        }
        if ((UN & 0x00008000) == 0x00008000) {
            Object value = jDT;
            size += value instanceof String ? p.t(23, (String) value) : p.c(23, (h_2) value);
        }
        if ((UN & 0x00010000) == 0x00010000) {
            size += p.o(24, jDU);
        }
        if ((UN & 0x00020000) == 0x00020000) {
            size += p.o(25, jDV);
        }
        if ((UN & 0x00000010) == 0x00000010) {
            size += p.T(26, jDK);
        }
        if ((UN & 0x00040000) == 0x00040000) {
            size += p.bL(27, jDW);
        }
        if ((UN & 0x00080000) == 0x00080000) {
            size += p.T(33, jAY);
        }
        for (int i = 0; i < jAZ.size(); i++) {
            size += p.c(999, (gi) jAZ.get(i));
        }
        // The extension size is included here, in the same place that a(p) writes the extensions.
        size += jHx.getSerializedSize();
        for (Map.Entry entry : (Set<Map.Entry>) jGZ.jKh.entrySet()) {
            hx value = (hx) entry.getValue();
            int number = (Integer) entry.getKey();
            int fieldSize = 0;
            for (Long l : (List<Long>) value.jKm) {
                fieldSize += p.p(number, l);
            }
            for (Integer integer : (List<Integer>) value.jKn) {
                fieldSize += p.bK(number, integer);
            }
            for (Long l : (List<Long>) value.jKo) {
                fieldSize += p.q(number, l);
            }
            for (h_2 bytes : (List<h_2>) value.jKp) {
                fieldSize += p.c(number, bytes);
            }
            for (hv group : (List<hv>) value.jKq) {
                fieldSize += p.f(number, group);
            }
            size += fieldSize;
        }
        jyX = size;
        return size;
    }

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

}
