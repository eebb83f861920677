/*
 * Defines two constants, UNCOMPRESSED as 0 and ZIPPY_COMPRESSED as 1, which bq stores as plain
 * ints in jDO and jDP; getNumber and qc convert between a constant and its int.
 */
package com.google.protobuf;

public enum br implements ProtocolMessageEnum {
    UNCOMPRESSED(0, 0),
    ZIPPY_COMPRESSED(1, 1);

    /**
     * Number-to-constant lookup exposed through EnumLiteMap; it delegates to qc, so both lookups
     * agree.
     */
    private static final Internal.EnumLiteMap fnr = new Internal.EnumLiteMap() {
        @Override
        public final Internal.EnumLite findValueByNumber(int number) {
            return br.qc(number);
        }
    };
    private static final br[] jEa = values();
    private final int index;
    /**
     * For both constants, value equals index.
     */
    final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Only 0 and 1 map to a constant; any other number yields null, which bq replaces with
     * UNCOMPRESSED.
     */
    public static br qc(int value) {
        switch (value) {
            case 0:
                return UNCOMPRESSED;
            case 1:
                return ZIPPY_COMPRESSED;
            default:
                return null;
        }
    }

    private br(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
