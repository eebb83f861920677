/*
 * Relays account observer events into a CustomTabsAccountHelper. A sign-in change stores the new
 * account name, or an empty string when the account is null. An account-list change stores the
 * account count. Both then call notifyListener on the helper.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.google.gaia.AccountObserver;

class AccountChangeListener extends AccountObserver {
    final CustomTabsAccountHelper helper;

    AccountChangeListener(CustomTabsAccountHelper customTabsAccountHelper) {
        this.helper = customTabsAccountHelper;
    }

    public final void onSignedInAccountChanged(Account account) {
        this.helper.accountName = account != null ? account.name : "";
        this.helper.notifyListener();
    }

    public final void onAccountsChanged(Account[] accounts) {
        this.helper.accountCount = accounts.length;
        this.helper.notifyListener();
    }
}
