// Stand-in for Play services' client library (com.google.android.gms.common.internal.IResolveAccountCallbacks
// stub): receives the answer to an account resolution.
package com.google.android.gms.common.internal;

public abstract class BaseResolveAccountCallbacks {
    public abstract void onResolveAccountResult(ResolveAccountResponse result);
}
