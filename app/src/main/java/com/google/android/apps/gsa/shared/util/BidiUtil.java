package com.google.android.apps.gsa.shared.util;

import android.text.BidiFormatter;

/** Keeps text of either direction (a name, an address) from reordering the text around it. */
public final class BidiUtil {
    private BidiUtil() {
    }

    public static String unicodeWrap(String text) {
        return BidiFormatter.getInstance().unicodeWrap(text);
    }
}
