package com.google.android.apps.gsa.sidekick.main.inject;

import android.accounts.Account;

import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

/**
 * Sends requests to the sidekick server: for the current account, or for the account named. A
 * null answer means that the request failed.
 */
public interface SidekickController {
    ResponsePayload sendRequest(RequestPayload request);

    ResponsePayload sendRequestForAccount(RequestPayload request, Account account);
}
