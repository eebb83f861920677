/*
 * Declares ways to turn a QueryRequest into a QueryResponse: directly, for a given account,
 * offline, or wrapped in ResponseData with its type and bytes.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.accounts.Account;

import com.google.protos.sidekick.model.QueryRequest;
import com.google.protos.sidekick.model.QueryResponse;

public interface LocationOracle {
    QueryResponse fetch(QueryRequest request);

    QueryResponse fetch(QueryRequest request, Account account);

    boolean isAvailable();

    ResponseData fetchResponseData(QueryRequest request);

    QueryResponse fetchOffline(QueryRequest request);

    String getString(String key);
    
}
