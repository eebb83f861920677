// Stand-in for the generated builder of descriptor.proto's option message co (obfuscated as com.google.m.cp): sets and merges its fields.
package com.google.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class cp extends el implements cr {
    private int bits;
    private long jES = -1;
    private long jET = -1;
    private int jEU = 0;
    private int jDN = 0;
    private Object jDR = "";
    private int jDL = 256;
    private int jDM = 256;
    private double jDH = -1.0d;
    private boolean jDJ;
    private boolean jDK;
    private int jDW = 2;
    private boolean jAY;
    private List<cs> jAZ = Collections.emptyList();
    private boolean jAZMutable;

    cp() {
    }

    cp(ek parent) {
        super(parent);
    }

    @Override
    protected ep aVZ() {
        return r.jAj.i(co.class, cp.class);
    }

    @Override
    public da aWg() {
        return r.jAj.jHg;
    }

    @Override
    public gg aWe() {
        return co.jEV;
    }

    @Override
    public boolean isInitialized() {
        for (cs option : jAZ) {
            if (!option.isInitialized()) {
                return false;
            }
        }
        return jHx.isInitialized();
    }

    /** mergeFrom(co): each field set in other replaces this one's; options are appended. */
    public cp a(co other) {
        if (other == co.jEV) {
            return this;
        }
        int set = other.UN;
        if ((set & 1) != 0) jES = other.jES;
        if ((set & 2) != 0) jET = other.jET;
        if ((set & 4) != 0) jEU = other.jEU;
        if ((set & 8) != 0) jDN = other.jDN;
        if ((set & 16) != 0) jDR = other.jDR;
        if ((set & 32) != 0) jDL = other.jDL;
        if ((set & 64) != 0) jDM = other.jDM;
        if ((set & 128) != 0) jDH = other.jDH;
        if ((set & 256) != 0) jDJ = other.jDJ;
        if ((set & 512) != 0) jDK = other.jDK;
        if ((set & 1024) != 0) jDW = other.jDW;
        if ((set & 2048) != 0) jAY = other.jAY;
        bits |= set & 4095;
        if (!other.jAZ.isEmpty()) {
            if (!jAZMutable) {
                jAZ = new ArrayList<>(jAZ);
                jAZMutable = true;
            }
            jAZ.addAll(other.jAZ);
        }
        a((em) other);
        b(other.jGZ);
        onChanged();
        return this;
    }

    @Override
    public cp c(gg other) {
        if (other instanceof co) {
            return a((co) other);
        }
        super.a(other);
        return this;
    }

    @Override
    public cp a(gg other) {
        return c(other);
    }

    private cp mergeFrom(n input, ed extensionRegistry) {
        co parsed = null;
        try {
            parsed = (co) co.fng.d(input, extensionRegistry);
        } catch (fr e) {
            parsed = (co) e.jIQ;
            throw new IllegalArgumentException(e);
        } finally {
            if (parsed != null) {
                a(parsed);
            }
        }
        return this;
    }

    @Override
    public cp a(n input, ed extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public cp b(n input, ed extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public cp c(n input, ed extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    /** buildPartial */
    public co aXB() {
        co result = new co(this);
        result.jES = jES;
        result.jET = jET;
        result.jEU = jEU;
        result.jDN = jDN;
        result.jDR = jDR;
        result.jDL = jDL;
        result.jDM = jDM;
        result.jDH = jDH;
        result.jDJ = jDJ;
        result.jDK = jDK;
        result.jDW = jDW;
        result.jAY = jAY;
        if (jAZMutable) {
            jAZ = Collections.unmodifiableList(jAZ);
            jAZMutable = false;
        }
        result.jAZ = jAZ;
        result.UN = bits;
        aYo();
        return result;
    }

    @Override
    public co aWs() {
        return aXB();
    }

    @Override
    public co aWt() {
        co result = aXB();
        if (!result.isInitialized()) {
            throw b(result);
        }
        return result;
    }

    @Override
    public co aWu() {
        return aXB();
    }

    @Override
    public co aWv() {
        return aWt();
    }
}
