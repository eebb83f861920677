package com.google.android.apps.gsa.search.shared.actions.util;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The locale that an action's texts are written in.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /** The first locale of the resources' configuration, else the default locale. */
    public static Locale fromResources(Resources resources) {
        if (resources != null && resources.getConfiguration() != null
                && !resources.getConfiguration().getLocales().isEmpty()) {
            return resources.getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }
}
