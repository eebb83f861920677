package com.google.android.apps.gsa.search.core.google.gaia;

import android.accounts.Account;

/** An AccountListener that hears nothing until a subclass overrides what it needs. */
public abstract class ComponentsSource implements AccountListener {
    @Override
    public void onAccountChanged2(String tag, Account account) {
    }

    @Override
    public void onAccountRenamed(Account oldAccount, Account newAccount) {
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
    }

    @Override
    public void onSignedInAccountChanged(Account signedInAccount) {
    }
}
