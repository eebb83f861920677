// Stand-in for Play services' client library (com.google.android.gms.phenotype.Flag): one flag of a
// configuration, its name and its value of one of five types.
package com.google.android.gms.phenotype;

public final class Flag {
    public static final int TYPE_LONG = 1;
    public static final int TYPE_BOOLEAN = 2;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_BYTES = 5;

    /**
     * Fields that do not match flagValueType hold 0, false or null, whereas Play services' getters
     * such as getLong throw on a mismatched type.
     */
    public final String name;
    public final int flagValueType;
    public final long longValue;
    public final boolean booleanValue;
    public final double doubleValue;
    public final String stringValue;
    public final byte[] bytesValue;

    private Flag(String name, int type, long longValue, boolean booleanValue, double doubleValue,
            String stringValue, byte[] bytesValue) {
        this.name = name;
        this.flagValueType = type;
        this.longValue = longValue;
        this.booleanValue = booleanValue;
        this.doubleValue = doubleValue;
        this.stringValue = stringValue;
        this.bytesValue = bytesValue;
    }

    public Flag(String name, long value) {
        this(name, TYPE_LONG, value, false, 0, null, null);
    }

    public Flag(String name, boolean value) {
        this(name, TYPE_BOOLEAN, 0, value, 0, null, null);
    }

    public Flag(String name, double value) {
        this(name, TYPE_DOUBLE, 0, false, value, null, null);
    }

    public Flag(String name, String value) {
        this(name, TYPE_STRING, 0, false, 0, value, null);
    }

    public Flag(String name, byte[] value) {
        this(name, TYPE_BYTES, 0, false, 0, null, value);
    }
}
