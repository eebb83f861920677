package com.google.android.apps.gsa.search.core.helpers;

import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * When the query corrector (re-speaking a selected part of a voice query) is offered. It is kept
 * off while an accessibility service runs, as the restored activity state does too.
 */
public final class QueryCorrectorUtil {
    private QueryCorrectorUtil() {
    }

    public static boolean isEnabled(GsaConfigFlags flags, AccessibilityManager accessibilityManager) {
        return flags != null && (accessibilityManager == null || !accessibilityManager.isEnabled());
    }

    /** Whether the edited query asks for correction: a selected range of a spoken query. */
    public static boolean shouldCorrect(Query query, boolean enabled) {
        return enabled && query != null && query.isVoiceSearch()
                && query.getSelectionStart() >= 0
                && query.getSelectionStart() < query.getSelectionEnd();
    }
}
