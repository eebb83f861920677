// Stand-in for a descriptor.proto option enum: only the value the code names is known, co's default; its name is not in the code.
package com.google.protobuf;

public enum cq implements ProtocolMessageEnum {
    DEFAULT(0);

    /** The wire number. */
    final int value;

    cq(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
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
