package com.google.m;

public enum bt implements gx {
    TCP(0, 0),
    UDP(1, 1);

    private static final fo fnr = new fo() {
        @Override
        public final fn jx(int number) {
            return bt.qe(number);
        }
    };
    private static final bt[] jEl = values();
    private final int index;
    final int value;

    @Override
    public final int arQ() {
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
