// Stand-in for a descriptor.proto option enum (obfuscated as com.google.m.cq): only the value the code names is known, co's default; its name is not in the code.
package com.google.m;

public enum cq implements gx {
    DEFAULT(0);

    /** The wire number. */
    final int value;

    cq(int value) {
        this.value = value;
    }

    @Override
    public int arQ() {
        return value;
    }

    /** forNumber: null for a number without a value here, which the messages keep as an unknown field. */
    public static cq qg(int value) {
        for (cq v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
