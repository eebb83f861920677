// Stand-in for Play services' client library (com.google.android.gms.signin's client): connects to the
// sign-in service, resolves the account and signs it in.
package com.google.android.gms.signin.internal;

import android.accounts.Account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseResolveAccountCallbacks;

import java.util.Set;

public interface SignInClient extends Api.Client {
    void connect();

    void disconnect();

    void resolveAccount(BaseResolveAccountCallbacks callbacks);

    void signIn(Account account, Set scopes, BaseSignInCallbacks callbacks);
}
