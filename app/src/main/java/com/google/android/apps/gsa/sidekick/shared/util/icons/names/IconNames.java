package com.google.android.apps.gsa.sidekick.shared.util.icons.names;

import java.util.Locale;

/** The names by which cards ask for the app's icons. */
public final class IconNames {
    private IconNames() {}

    /**
     * The name in the one form icons are looked up by: trimmed, lower case, with runs of spaces,
     * hyphens and dots as single underscores ("Local Cafe" and "local-cafe" both give
     * "local_cafe"). Null gives "".
     */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().toLowerCase(Locale.US).replaceAll("[\\s.\\-]+", "_");
    }
}
