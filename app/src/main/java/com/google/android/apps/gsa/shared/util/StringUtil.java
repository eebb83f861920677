package com.google.android.apps.gsa.shared.util;

/**
 * Small string helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * The text with its leading and trailing whitespace dropped and each run of whitespace inside
     * it replaced by one separator, e.g. " a \t b " with ' ' gives "a b".
     */
    public static String normalize(String text, char separator) {
        StringBuilder out = new StringBuilder(text.length());
        boolean pendingSpace = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                pendingSpace = out.length() > 0;
            } else {
                if (pendingSpace) {
                    out.append(separator);
                    pendingSpace = false;
                }
                out.append(c);
            }
        }
        return out.toString();
    }
}
