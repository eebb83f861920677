// Stand-in for Guava's com.google.common.base.Joiner.
package com.google.common.base;

import java.util.Arrays;
import java.util.Iterator;

public class Joiner {
    private final String separator;
    private final boolean skipNulls;

    private Joiner(String separator, boolean skipNulls) {
        this.separator = Preconditions.checkNotNull(separator);
        this.skipNulls = skipNulls;
    }

    public static Joiner on(char separator) {
        return on(String.valueOf(separator));
    }

    public static Joiner on(String separator) {
        return new Joiner(separator, false);
    }

    public Joiner skipNulls() {
        return new Joiner(separator, true);
    }

    public final String join(Iterable<?> parts) {
        return join(parts.iterator());
    }

    public final String join(Iterator<?> parts) {
        StringBuilder out = new StringBuilder();
        boolean first = true;
        while (parts.hasNext()) {
            Object part = parts.next();
            if (part == null && skipNulls) continue;
            if (!first) out.append(separator);
            // A null part without skipNulls is appended as the text "null" here, where Guava's
            // Joiner throws NullPointerException.
            out.append(part == null ? (Object) null : toString(part));
            first = false;
        }
        return out.toString();
    }

    public final String join(Object[] parts) {
        return join(Arrays.asList(parts));
    }

    public final String join(Object first, Object second, Object... rest) {
        Object[] all = new Object[rest.length + 2];
        all[0] = first;
        all[1] = second;
        System.arraycopy(rest, 0, all, 2, rest.length);
        return join(all);
    }

    private static CharSequence toString(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
