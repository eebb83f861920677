// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.PseudonymousIdApi.PseudonymousIdResult).
package com.google.android.gms.pseudonymous;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class c_2 implements Result {
    private final Status status;
    private final PseudonymousIdToken token;

    c_2(Status status, PseudonymousIdToken token) {
        this.status = status;
        this.token = token;
    }

    /** The token. */
    public final PseudonymousIdToken aBj() {
        return this.token;
    }

    @Override
    public final Status avN() {
        return this.status;
    }
}
