// Stand-in for Play services' client library (com.google.android.gms.common.api.Api.Client, as the
// connection manager drives it): connects, checks the account and hands over its remote service.
package com.google.android.gms.common.api;

import android.accounts.Account;

import java.util.Set;

public interface ApiClient extends g_2 {
    void connect(ConnectionReportCallbacks callbacks);

    void disconnect();

    void validateAccount(Account account);

    void getRemoteService(Account account, Set scopes);
}
