// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.Pseudonymous).
package com.google.android.gms.pseudonymous;

import com.google.android.gms.common.api.Api;

public final class a_2 {
    public static final Api fOC = new Api("Pseudonymous.API", null, new Api.ClientKey());
    public static final PseudonymousIdApi gHp = new PseudonymousIdApi();

    private a_2() {
    }
}
