// Stand-in for Guava's com.google.common.base.Preconditions: argument, state and null checks.
package com.google.common.base;

public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(errorMessage));
    }

    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) throw new IllegalArgumentException(format(template, args));
    }

    public static void checkArgument(boolean expression, String template, Object arg) {
        if (!expression) throw new IllegalArgumentException(format(template, arg));
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalStateException(String.valueOf(errorMessage));
    }

    public static void checkState(boolean expression, String template, Object... args) {
        if (!expression) throw new IllegalStateException(format(template, args));
    }

    public static void checkState(boolean expression, String template, Object arg) {
        if (!expression) throw new IllegalStateException(format(template, arg));
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }

    public static <T> T checkNotNull(T reference, String template, Object... args) {
        if (reference == null) throw new NullPointerException(format(template, args));
        return reference;
    }

    /**
     * A negative size also ends in IndexOutOfBoundsException here, where Guava throws
     * IllegalArgumentException; the message text differs from Guava's too.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + " of size " + size);
        return index;
    }

    /**
     * As in checkElementIndex, a negative size gives IndexOutOfBoundsException here, unlike
     * Guava's IllegalArgumentException.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index " + index + " of size " + size);
        return index;
    }

    /** Puts each argument in place of the next "%s"; what is left over is appended in brackets. */
    public static String format(String template, Object... args) {
        template = String.valueOf(template);
        if (args == null) args = new Object[] {"null"};
        StringBuilder out = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) break;
            out.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        out.append(template, start, template.length());
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length) out.append(", ").append(args[i++]);
            out.append(']');
        }
        return out.toString();
    }
}
