// Stand-in for Guava's com.google.common.base.Objects.
package com.google.common.base;

/**
 * Lacks Guava's hashCode(Object...).
 */
public final class Objects {
    private Objects() {}

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
