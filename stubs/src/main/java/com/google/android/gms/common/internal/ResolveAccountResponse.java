// Stand-in for Play services' client library (com.google.android.gms.common.internal.ResolveAccountResponse):
// what the sign-in service answers to an account resolution.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse {
    public final Account accountAccessor;
    public final ConnectionResult connectionResult;
    public final String sessionId;
    public final Bundle extras;

    public ResolveAccountResponse(Account accountAccessor, ConnectionResult connectionResult, String sessionId, Bundle extras) {
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.sessionId = sessionId;
        this.extras = extras;
    }
}
