package com.google.android.apps.gsa.search.core.history;

import android.accounts.Account;
import android.content.SharedPreferences;

/**
 * Whether an account keeps each kind of history, as last told to the app; kept in the app's
 * preferences under "history_enabled_<type>_<account>".
 */
public class SearchSettings {
    private final SharedPreferences preferences;

    public SearchSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The stored state, or defaultValue when the app was never told. */
    public boolean isHistoryEnabled(Account account, HistoryType type, boolean defaultValue) {
        return this.preferences.getBoolean(key(account, type), defaultValue);
    }

    public void setHistoryEnabled(Account account, HistoryType type, boolean enabled) {
        this.preferences.edit().putBoolean(key(account, type), enabled).apply();
    }

    private static String key(Account account, HistoryType type) {
        return "history_enabled_" + type.name().toLowerCase(java.util.Locale.ROOT) + "_" + account.name;
    }
}
