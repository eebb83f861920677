package com.google.android.apps.gsa.search.core;

import android.accounts.Account;

import com.google.protos.sidekick.client.OptInInfo;

/**
 * An account with what the server answered to its opt-in query (NowOptInSettings.fetchOptInInfo):
 * whether its terms of service are accepted and the opt-in screens to show.
 */
public class AccountInfo {
    public final Account account;
    public final boolean termsOfServiceAccepted;
    public final OptInInfo response;

    public AccountInfo(Account account, boolean termsOfServiceAccepted, OptInInfo response) {
        this.account = account;
        this.termsOfServiceAccepted = termsOfServiceAccepted;
        this.response = response;
    }
}
