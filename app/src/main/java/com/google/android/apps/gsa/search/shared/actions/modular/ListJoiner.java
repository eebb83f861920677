package com.google.android.apps.gsa.search.shared.actions.modular;

import java.util.List;
import java.util.Locale;

/**
 * Joins the items of a spoken or shown list into one phrase: "a", "a and b", "a, b and c". With
 * useOr the last pair is joined with "or" instead. The separator words follow the locale's
 * language, English for the languages without their own.
 */
public final class ListJoiner {
    private ListJoiner() {
    }

    public static String join(Locale locale, List items, boolean useOr) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        String language = locale == null ? "" : locale.getLanguage();
        String last = " " + lastWord(language, useOr) + " ";
        StringBuilder joined = new StringBuilder();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                joined.append(i == size - 1 ? last : ", ");
            }
            joined.append(String.valueOf(items.get(i)));
        }
        return joined.toString();
    }

    private static String lastWord(String language, boolean useOr) {
        switch (language) {
            case "de":
                return useOr ? "oder" : "und";
            case "fr":
                return useOr ? "ou" : "et";
            case "es":
                return useOr ? "o" : "y";
            case "it":
                return useOr ? "o" : "e";
            default:
                return useOr ? "or" : "and";
        }
    }
}
