// Stand-in for Play services' client library (com.google.android.gms.signin.internal.BaseSignInCallbacks):
// receives the outcome of a sign-in.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;

public abstract class BaseSignInCallbacks {
    public abstract void onSignInResult(ConnectionResult connectionResult, AuthAccountResult authAccountResult);
}
