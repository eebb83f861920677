package com.google.android.apps.gsa.speech.lockscreen;

import android.content.Context;

import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

/**
 * Whether the hotword may start a search from the lock screen: the user allowed it (the
 * "hotword_from_lockscreen" setting of the app's preferences, on by default) and the hotword
 * flags let the hotword run where the screen is locked (flag 199: anywhere).
 */
public final class LockScreenHotwords {
    static final String PREF_KEY = "hotword_from_lockscreen";

    private LockScreenHotwords() {}

    public static boolean isEnabled(Context context, HotwordFlagReader flags) {
        return flags.getBoolean(199)
                && context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .getBoolean(PREF_KEY, true);
    }
}
