package com.google.android.apps.gsa.search.core.google.gaia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the name of the signed-in account in the app's preferences, under "google_account", where
 * the rest of the app reads it.
 */
public class AccountStore {
    static final String KEY = "google_account";

    private final SharedPreferences prefs;

    public AccountStore(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored account name, or null when no account is signed in. */
    public String getAccountName() {
        return this.prefs.getString(KEY, null);
    }

    public void setAccountName(String accountName) {
        if (accountName == null) {
            this.prefs.edit().remove(KEY).apply();
        } else {
            this.prefs.edit().putString(KEY, accountName).apply();
        }
    }
}
