package com.google.android.apps.gsa.shared.util;

import android.util.Patterns;

import java.util.Locale;

/**
 * Tells typed text that is a web address from a search.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    /**
     * The address that the text stands for, with http:// added where it names no scheme; null when
     * the text is not a web address (it contains spaces or does not match one).
     */
    public static String toUrl(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty() || trimmed.indexOf(' ') >= 0 || !Patterns.WEB_URL.matcher(trimmed).matches()) {
            return null;
        }
        String lower = trimmed.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }
}
