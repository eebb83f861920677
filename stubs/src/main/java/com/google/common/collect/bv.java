// Stand-in for Guava's ObjectArrays (obfuscated name com.google.common.collect.bv), the member its callers use.
package com.google.common.collect;

public final class bv {
    private bv() {}

    /** Checks that the first length elements of array are not null; gives array back. */
    public static Object[] g(Object[] array, int length) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) throw new NullPointerException("at index " + i);
        }
        return array;
    }
}
