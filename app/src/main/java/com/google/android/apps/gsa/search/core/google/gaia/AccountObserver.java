package com.google.android.apps.gsa.search.core.google.gaia;

import android.accounts.Account;

/**
 * Observes the signed-in account and the device's account list through
 * AccountProvider.addListener.
 */
public abstract class AccountObserver extends ComponentsSource {
    /** The device's accounts changed. */
    public void onAccountsChanged(Account[] accounts) {
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        onAccountsChanged(accounts);
    }
}
