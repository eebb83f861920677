// Stand-in for the generated builder of descriptor.proto's message bw (obfuscated as com.google.m.bx): sets and merges its one field, name.
package com.google.m;

public final class bx extends ei implements by {
    private int bits;
    private Object name = "";

    bx() {
    }

    bx(ek parent) {
        super(parent);
    }

    @Override
    protected ep aVZ() {
        return r.jzH.i(bw.class, bx.class);
    }

    @Override
    public da aWg() {
        return r.jzH.jHg;
    }

    @Override
    public gg aWe() {
        return bw.jEt;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    /** mergeFrom(bw) */
    public bx a(bw other) {
        if (other == bw.jEt) {
            return this;
        }
        if ((other.UN & 1) == 1) {
            bits |= 1;
            name = other.jAx;
            onChanged();
        }
        b(other.jGZ);
        return this;
    }

    @Override
    public bx c(gg other) {
        if (other instanceof bw) {
            return a((bw) other);
        }
        super.a(other);
        return this;
    }

    @Override
    public bx a(gg other) {
        return c(other);
    }

    private bx mergeFrom(n input, ed extensionRegistry) {
        bw parsed = null;
        try {
            parsed = (bw) bw.fng.d(input, extensionRegistry);
        } catch (fr e) {
            parsed = (bw) e.jIQ;
            throw new IllegalArgumentException(e);
        } finally {
            if (parsed != null) {
                a(parsed);
            }
        }
        return this;
    }

    @Override
    public bx a(n input, ed extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public bx b(n input, ed extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public bx c(n input, ed extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    /** buildPartial */
    @Override
    public bw aWs() {
        bw result = new bw(this);
        result.jAx = name;
        result.UN = bits & 1;
        aYo();
        return result;
    }

    @Override
    public bw aWt() {
        bw result = aWs();
        if (!result.isInitialized()) {
            throw b(result);
        }
        return result;
    }

    @Override
    public bw aWu() {
        return aWs();
    }

    @Override
    public bw aWv() {
        return aWt();
    }
}
