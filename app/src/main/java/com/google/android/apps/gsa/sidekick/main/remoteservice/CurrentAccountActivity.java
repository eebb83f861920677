/*
 * Answers its caller at once with the current account, passing it back only when NowOptInSettings
 * reports it opted in. onCreate injects both fields, reads the account, puts it or null under the
 * "account" extra, sets the result and finishes without showing any UI.
 */
package com.google.android.apps.gsa.sidekick.main.remoteservice;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;

public class CurrentAccountActivity extends Activity {
    NowOptInSettings accountCheckerValidator;
    AccountProvider accountProvider;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentLocator.get(getApplicationContext(), CurrentAccountActivityInjector.class).inject(this);
        Account gsaAccount = this.accountProvider.getAccount();
        if (!this.accountCheckerValidator.isOptedIn(gsaAccount)) {
            gsaAccount = null;
        }
        Intent intent = new Intent();
        intent.putExtra("account", gsaAccount);
        // -1 is RESULT_OK even when the account is null, so callers must check the extra rather
        // than the result code.
        setResult(-1, intent);
        finish();
    }
}
