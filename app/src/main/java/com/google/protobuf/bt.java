/*
 * Defines TCP as 0 and UDP as 1, which bq keeps as a plain int in iuO; getNumber gives a
 * constant's int and qe maps an int back to a constant.
 */
package com.google.protobuf;

public enum bt implements ProtocolMessageEnum {
    TCP(0, 0),
    UDP(1, 1);

    /**
     * Number lookup exposed through EnumLiteMap; it delegates to qe, so both lookups agree.
     */
    private static final Internal.EnumLiteMap fnr = new Internal.EnumLiteMap() {
        @Override
        public final Internal.EnumLite findValueByNumber(int number) {
            return bt.qe(number);
        }
    };
    private static final bt[] jEl = values();
    private final int index;
    final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Any number besides 0 and 1 yields null; bq's merge substitutes TCP for it.
     */
    public static bt qe(int value) {
        switch (value) {
            case 0:
                return TCP;
            case 1:
                return UDP;
            default:
                return null;
        }
    }

    private bt(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
