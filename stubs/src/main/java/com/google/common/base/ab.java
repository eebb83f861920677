// Stand-in for Guava's MoreObjects (obfuscated name com.google.common.base.ab), the member its one caller uses.
package com.google.common.base;

public final class ab {
    private ab() {}

    /** first where it is not null, else second, which then must not be null. */
    public static <T> T v(T first, T second) {
        if (first != null) return first;
        if (second != null) return second;
        throw new NullPointerException("Both parameters are null");
    }
}
