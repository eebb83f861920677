package com.google.android.apps.gsa.search.core.google.gaia;

import android.accounts.Account;

import com.google.android.libraries.velour.DestroyableRegistry;
import com.google.android.libraries.velour.api.Destroyable;

/**
 * A plug-in's view of the signed-in account. It reads through to the app's AccountProvider while
 * the plug-in lives; once the plug-in's scope is destroyed, it gives no account.
 */
public class AccountInfo implements Destroyable {
    private final AccountProvider accountProvider;
    private volatile boolean destroyed;

    public AccountInfo(AccountProvider accountProvider, DestroyableRegistry registry) {
        this.accountProvider = accountProvider;
        registry.register(this);
    }

    /** The signed-in account, or null when none is signed in or the plug-in is gone. */
    public Account getAccount() {
        return this.destroyed ? null : this.accountProvider.getCurrentAccount();
    }

    @Override
    public void destroy() {
        this.destroyed = true;
    }
}
