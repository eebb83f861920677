package com.google.android.apps.gsa.sidekick.main;

import android.accounts.Account;
import android.content.SharedPreferences;

import com.google.android.gms.lockbox.d_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads whether an account has Now's activity sync on. The state that the account settings service
 * reports is kept in the shared preferences under "now_sync_opted_in_" and the account name; this
 * client caches it per account until the account is refreshed.
 */
public class NowSyncClient {
    static final String KEY_PREFIX = "now_sync_opted_in_";

    private final SharedPreferences preferences;
    private final Map<String, d_2> cache = new HashMap<>();

    public NowSyncClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The sync state of the account, or null without an account. With forceRead the stored state
     * is read again instead of the cached one.
     */
    public synchronized d_2 fetchSyncState(Account account, boolean forceRead) {
        if (account == null) {
            return null;
        }
        d_2 state = forceRead ? null : this.cache.get(account.name);
        if (state == null) {
            state = new d_2(this.preferences.getBoolean(KEY_PREFIX + account.name, false));
            this.cache.put(account.name, state);
        }
        return state;
    }

    /** Drops the cached state of the account and reads it again. */
    public void refreshAccount(Account account) {
        if (account == null) {
            return;
        }
        synchronized (this) {
            this.cache.remove(account.name);
        }
        fetchSyncState(account, true);
    }
}
