package com.google.android.apps.gsa.speech.util;

/**
 * Decides whether the hotword may be listened for outside the search UI.
 */
public final class SpeechUtil {
    private SpeechUtil() {
    }

    /**
     * Allowed where the setting for the hotword on every screen is on and the current account has
     * its audio session enabled.
     */
    public static boolean isAllowed(boolean hotwordEverywhereSetting, boolean audioSessionEnabledForAccount) {
        return hotwordEverywhereSetting && audioSessionEnabledForAccount;
    }
}
