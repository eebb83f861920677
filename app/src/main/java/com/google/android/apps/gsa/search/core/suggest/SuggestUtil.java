package com.google.android.apps.gsa.search.core.suggest;

import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * Tells when the searchbox gives no suggestions: while a query is spoken rather than typed, and
 * while a screen reader explores the screen by touch (getSuggestConfig's bit 1).
 */
public final class SuggestUtil {
    /** Bit of a suggest config: touch exploration is on. */
    public static final int CONFIG_TOUCH_EXPLORATION = 1;

    private SuggestUtil() {
    }

    public static int getSuggestConfig(GsaConfigFlags configFlags, AccessibilityManager accessibilityManager) {
        int config = 0;
        if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            config |= CONFIG_TOUCH_EXPLORATION;
        }
        return config;
    }

    public static boolean isSuggestDisabled(Query query, int suggestConfig) {
        return query.isVoiceSearch() || query.isMusicSearch() || (suggestConfig & CONFIG_TOUCH_EXPLORATION) != 0;
    }
}
