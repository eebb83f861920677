// Stand-in for Guava's MoreObjects, the member its one caller uses.
package com.google.common.base;

public final class MoreObjects {
    private MoreObjects() {}

    /** first where it is not null, else second, which then must not be null. */
    public static <T> T firstNonNull(T first, T second) {
        if (first != null) return first;
        if (second != null) return second;
        throw new NullPointerException("Both parameters are null");
    }
}
