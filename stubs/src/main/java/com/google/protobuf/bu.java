// Stand-in for a descriptor.proto option enum: only the value the code names is known, the value bq falls back to.
package com.google.protobuf;

public enum bu implements ProtocolMessageEnum {
    NONE(0);

    /** The wire number. */
    final int value;

    bu(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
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
