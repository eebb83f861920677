// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.Pseudonymous).
package com.google.android.gms.pseudonymous;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class a_2 {
    public static final ApiDescriptor fOC = new ApiDescriptor("Pseudonymous.API", null, new h_2());
    public static final PseudonymousIdApi gHp = new PseudonymousIdApi();

    private a_2() {
    }
}
