// Stand-in for protobuf nano's WireFormatNano: tag layout, shared empty arrays and repeated-field counting.
package com.google.protobuf.nano;

import java.io.IOException;

public final class WireFormatNano {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_START_GROUP = 3;
    static final int WIRETYPE_END_GROUP = 4;
    static final int WIRETYPE_FIXED32 = 5;
    static final int TAG_TYPE_BITS = 3;

    /** Shared empty arrays that generated messages start their repeated fields with. */
    public static final int[] eVP = new int[0];
    public static final long[] jLB = new long[0];
    public static final float[] jLC = new float[0];
    public static final double[] jLD = new double[0];
    public static final boolean[] jLE = new boolean[0];
    public static final String[] jLF = new String[0];
    public static final byte[][] jLG = new byte[0][];

    private WireFormatNano() {
    }

    static int getTagWireType(int tag) {
        return tag & 7;
    }

    public static int getTagFieldNumber(int tag) {
        return tag >>> TAG_TYPE_BITS;
    }

    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << TAG_TYPE_BITS) | wireType;
    }

    /**
     * Counts the run of fields with this tag starting at the current one, whose tag was just read,
     * and leaves the input where it was.
     */
    public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag) throws IOException {
        int count = 1;
        int start = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewindToPosition(start);
        return count;
    }
}
