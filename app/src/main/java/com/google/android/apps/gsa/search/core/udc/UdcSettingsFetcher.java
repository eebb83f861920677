package com.google.android.apps.gsa.search.core.udc;

import android.accounts.Account;
import android.content.SharedPreferences;

/**
 * Reads the user's data control settings of an account (web and app activity, audio history).
 * The account settings server cannot be had here, so this answers from the last settings the
 * device stored, under "udc_setting_" + setting + "_" + account name; a setting never stored is
 * off.
 */
public class UdcSettingsFetcher {
    public static final int WEB_AND_APP_ACTIVITY = 1;
    public static final int AUDIO_HISTORY = 2;
    static final String KEY_PREFIX = "udc_setting_";

    private final SharedPreferences preferences;

    public UdcSettingsFetcher(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isEnabled(Account account, int setting) {
        return account != null && this.preferences.getBoolean(KEY_PREFIX + setting + "_" + account.name, false);
    }
}
