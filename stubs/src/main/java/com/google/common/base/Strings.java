// Stand-in for Guava's com.google.common.base.Strings.
package com.google.common.base;

/**
 * Lacks Guava's emptyToNull, padStart, padEnd and the common prefix and suffix helpers.
 */
public final class Strings {
    private Strings() {}

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String repeat(String string, int count) {
        Preconditions.checkNotNull(string);
        if (count < 0) throw new IllegalArgumentException("invalid count: " + count);
        return string.repeat(count);
    }
}
