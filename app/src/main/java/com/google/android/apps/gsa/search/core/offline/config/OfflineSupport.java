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

    /**
     * Whether the device can answer in offline mode in this language: flag 965 is on, a language
     * is set, and the device has the memory the offline recognizer needs (not a low-RAM device).
     */
    public static boolean isOfflineModeSupported(GsaConfigFlags configFlags, String language, boolean lowRamDevice) {
        return isAvailable(configFlags, language, !lowRamDevice);
    }

    /** Whether offline language packs can be installed for this language on this device. */
    public static boolean isLanguagePackSupported(GsaConfigFlags configFlags, boolean lowRamDevice, String language) {
        return !lowRamDevice && !TextUtils.isEmpty(language);
    }
}
