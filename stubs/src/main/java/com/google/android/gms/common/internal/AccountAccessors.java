// Stand-in for Play services' client library (com.google.android.gms.common.internal.AccountAccessor
// helpers): reads the account that an accessor holds.
package com.google.android.gms.common.internal;

import android.accounts.Account;

public final class AccountAccessors {
    private AccountAccessors() {
    }

    /** The accessor's account, or null when there is no accessor. */
    public static Account getAccount(Account accountAccessor) {
        return accountAccessor;
    }
}
