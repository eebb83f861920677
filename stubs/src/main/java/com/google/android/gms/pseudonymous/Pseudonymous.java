// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.Pseudonymous).
package com.google.android.gms.pseudonymous;

import com.google.android.gms.common.api.Api;

public final class Pseudonymous {
    /**
     * The client builder here is null, unlike Play services, whose API has one.
     */
    public static final Api API = new Api("Pseudonymous.API", null, new Api.ClientKey());
    public static final PseudonymousIdApi PseudonymousIdApi = new PseudonymousIdApi();

    private Pseudonymous() {
    }
}
