// Stand-in for a descriptor.proto option enum: only the value the code names is known, the value bq falls back to and co's default.
package com.google.protobuf;

public enum bs implements ProtocolMessageEnum {
    LOG_HEADER_AND_NON_PRIVATE_PAYLOAD_INTERNAL(2);

    /** The wire number. */
    final int value;

    bs(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        return value;
    }

    /** forNumber: null for a number without a value here, which the messages keep as an unknown field. */
    public static bs qd(int value) {
        for (bs v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
