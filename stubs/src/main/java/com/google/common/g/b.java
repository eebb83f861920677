// Stand-in for Guava's primitives Longs (obfuscated name com.google.common.g.b), the member its one caller uses.
package com.google.common.g;

public final class b {
    private b() {}

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
