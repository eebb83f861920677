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

    /** Sends a query request (its queryParams set) for the current account; null without an answer. */
    public ResponsePayload sendQueryRequest(RequestPayload request) {
        return sendRequest(request);
    }

    /** Sends a lookup request (its lookupQuery set) for the current account; null without an answer. */
    public ResponsePayload sendLookupRequest(RequestPayload request) {
        return sendRequest(request);
    }

    /**
     * Asks the server to answer the query text (request type 51); the text comes back when the
     * server answered it with at least one entry, else null.
     */
    public String resolveQuery(String queryText) {
        RequestPayload request = com.google.android.apps.gsa.sidekick.shared.SidekickRequests.newRequest(51)
                .setInteractive(true);
        request.queryParams = new com.google.proto.sidekick.nano.QueryParams().setQueryText(queryText);
        ResponsePayload response = sendQueryRequest(request);
        if (response == null || response.queryResult == null) {
            return null;
        }
        for (com.google.sidekick.proto.nano.QueryResponse answer : response.queryResult.queryResponses) {
            if (answer.entryTree != null && answer.entryTree.entries != null && answer.entryTree.entries.length > 0) {
                return queryText;
            }
        }
        return null;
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
