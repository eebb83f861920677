// Stand-in for Guava's primitives Longs, the member its one caller uses.
package com.google.common.primitives;

public final class Longs {
    private Longs() {}

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
