/*
 * Caches account data from the remote client and reports it through the CustomTabsSession
 * interface. The account count is returned as the version code and the primary account name as the
 * package name. Registering a different callback triggers a refresh, and each refresh then calls
 * the registered callback's onSessionEnded so it can read the new values again. Debug dumps show
 * both values, with the name marked sensitive.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.accounts.Account;

import com.google.android.apps.gsa.shared.customtabs.CustomTabsCallback;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsSession;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

public class CustomTabsAccountHelper implements CustomTabsSession {
    /**
     * Stays -1 until the first refresh, and goes back to -1 after any refresh in which the client
     * returns no account array.
     */
    private int accountCount = -1;
    private String accountName;
    private CustomTabsCallback listener;
    private NowRemoteClient remoteClient;

    public CustomTabsAccountHelper(NowRemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }
    
    @Override
    public final int getVersionCode() {
        return accountCount;
    }


    @Override
    public final String getPackageName() {
        return accountName;
    }

    @Override
    public final void registerCallback(CustomTabsCallback callback) {
        if (listener != callback) {
            listener = callback;
            refreshAccounts();
        }
    }
    
    public final void refreshAccounts() {
        Account[] acc = remoteClient.getAccounts();
        accountCount = acc == null ? -1 : acc.length;
        accountName = remoteClient.getPrimaryAccountName();
        if (listener != null) {
            listener.onSessionEnded();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("NowCustomTabsAccountHelper");
        dumper.forKey("number of accounts").dumpValue(Redactable.nonSensitive(Integer.valueOf(accountCount)));
        dumper.forKey("primary account name").dumpValue(Redactable.sensitive(accountName));
    }
}
