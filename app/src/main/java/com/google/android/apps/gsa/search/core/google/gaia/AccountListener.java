package com.google.android.apps.gsa.search.core.google.gaia;

import android.accounts.Account;

/** Hears of account changes from AccountProvider. */
public interface AccountListener {
    /** The account of the given tag changed; a null account means signed out. */
    void onAccountChanged2(String tag, Account account);

    void onAccountRenamed(Account oldAccount, Account newAccount);

    void onAccountsUpdated(Account[] accounts);

    /** The signed-in account changed; null when no account is signed in. */
    void onSignedInAccountChanged(Account signedInAccount);

    /** The account's Now configuration should be fetched again; listeners that keep none ignore it. */
    default void refreshNowConfiguration() {
    }
}
