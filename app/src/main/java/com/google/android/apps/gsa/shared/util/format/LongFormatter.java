package com.google.android.apps.gsa.shared.util.format;

/** Writes longs as text; ids such as request ids are unsigned, so they never show a minus sign. */
public final class LongFormatter {
    private LongFormatter() {}

    /** The value as an unsigned number in the given radix (16 for ids, 10 for times). */
    public static String toString(long value, int radix) {
        return Long.toUnsignedString(value, radix);
    }
}
