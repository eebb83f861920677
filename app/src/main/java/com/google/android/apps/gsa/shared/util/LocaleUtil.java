package com.google.android.apps.gsa.shared.util;

import android.text.TextUtils;

import java.util.Locale;

/** Reads locales back from the strings that Locale.toString wrote ("en", "en_US", "sr_RS_#Latn"). */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /** The locale that the tag names, or the fallback when the tag is null or empty. */
    public static Locale toLocale(String tag, Locale fallback) {
        if (TextUtils.isEmpty(tag)) {
            return fallback;
        }
        String[] parts = tag.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        // A third part starting with '#' is a script, which Locale.toString writes after the
        // country; anything else is a variant.
        if (parts[2].startsWith("#")) {
            return new Locale.Builder().setLanguage(parts[0]).setRegion(parts[1])
                    .setScript(parts[2].substring(1)).build();
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
