package com.google.android.apps.gsa.search.core.offline.config;

import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Tells whether voice search works without a connection: the device build allows it
 * (offlineEnabled), flag 965 turns it on, and a spoken language is set.
 */
public final class OfflineSupport {
    private OfflineSupport() {
    }

    public static boolean isAvailable(GsaConfigFlags configFlags, String spokenLanguage, boolean offlineEnabled) {
        return offlineEnabled && configFlags.getBoolean(965) && !TextUtils.isEmpty(spokenLanguage);
    }
}
