// Stand-in for a descriptor.proto option enum (obfuscated as com.google.m.bu): only the value the code names is known, the value bq falls back to.
package com.google.m;

public enum bu implements gx {
    NONE(0);

    /** The wire number. */
    final int value;

    bu(int value) {
        this.value = value;
    }

    @Override
    public int arQ() {
        return value;
    }

    /** forNumber: null for a number without a value here, which the messages keep as an unknown field. */
    public static bu qf(int value) {
        for (bu v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
