package com.google.android.apps.gsa.sidekick.main.inject;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

/**
 * Sends the app's requests to the sidekick server, for the current account unless the caller
 * names one. Each call blocks until the server answers, so it runs off the main thread; a null
 * answer means that the request failed.
 */
public class SidekickRequestHelper implements SidekickController {
    private final SidekickNetworkClient networkClient;
    private final AccountProvider accountProvider;

    public SidekickRequestHelper(SidekickNetworkClient networkClient, AccountProvider accountProvider) {
        this.networkClient = networkClient;
        this.accountProvider = accountProvider;
    }

    /** Sends the request for the current account; null without one. */
    public ResponsePayload sendRequest(RequestPayload request) {
        Account account = this.accountProvider.getAccount();
        return account == null ? null : sendRequestForAccount(request, account);
    }

    public ResponsePayload sendRequestForAccount(RequestPayload request, Account account) {
        return this.networkClient.sendRequest(request, account);
    }

    /** Whether the last request sent failed on the network rather than being answered. */
    public boolean isNetworkError() {
        return this.networkClient.isNetworkError();
    }

    /**
     * Whether an opt-in can be sent now: a sidekick server is set, and the last request did not
     * fail on the network.
     */
    public boolean isOptInAllowed() {
        return this.networkClient.hasServer() && !this.networkClient.isNetworkError();
    }
}
