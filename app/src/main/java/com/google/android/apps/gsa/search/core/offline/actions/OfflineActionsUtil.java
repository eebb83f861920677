package com.google.android.apps.gsa.search.core.offline.actions;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.offline.config.OfflineSupport;

/**
 * Tells whether actions are offered offline: only where offline voice search works.
 */
public final class OfflineActionsUtil {
    private OfflineActionsUtil() {
    }

    public static boolean isEnabled(GsaConfigFlags configFlags, String spokenLanguage, boolean offlineEnabled) {
        return OfflineSupport.isAvailable(configFlags, spokenLanguage, offlineEnabled);
    }
}
